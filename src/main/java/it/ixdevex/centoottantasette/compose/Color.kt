/*
 * Publishes the app's Colors set to composables, defaulting to a new Colors().
 */
package it.ixdevex.centoottantasette.compose

import androidx.compose.runtime.staticCompositionLocalOf

val LocalAppColors = staticCompositionLocalOf { Colors() }
