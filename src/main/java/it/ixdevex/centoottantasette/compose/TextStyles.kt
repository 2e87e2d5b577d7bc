/*
 * Carries the TextStyles set to composables; getTextStyles() returns whichever set the theme
 * provides.
 */
package it.ixdevex.centoottantasette.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf

val LocalTextStyles = compositionLocalOf { TextStyles() }

@Composable
public fun getTextStyles(): TextStyles = LocalTextStyles.current
