package it.ixdevex.centoottantasette.utils

import androidx.core.content.FileProvider

/**
 * Defines a custom provider for managing file access to files of the application.
 */
class CustomFileProvider: FileProvider()
