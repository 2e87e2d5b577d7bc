/*
 * Carries the StringResources set to composables; getStrings() returns whichever set the theme
 * provides.
 */
package it.ixdevex.centoottantasette.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

val LocalStrings = staticCompositionLocalOf { StringResources() }

@Composable
public fun getStrings(): StringResources = LocalStrings.current
