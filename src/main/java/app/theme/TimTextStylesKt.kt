package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf

// Provides the app's text style sets to the composition tree.
val LocalTextStyles = staticCompositionLocalOf { TextStyles() }

/**
 * Without a provider this returns the default TextStyles() instance.
 */
@Composable
fun currentTextStyles(): TextStyles = LocalTextStyles.current
