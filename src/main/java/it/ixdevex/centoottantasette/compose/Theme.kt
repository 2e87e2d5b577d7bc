/*
 * Wraps app content in a theme. It picks the spacing and font-size scales by window width class,
 * provides them together with new text styles, colors and strings as composition locals, and then
 * runs MaterialTheme with those colors and AppTypography. Dark mode is only logged as unsupported,
 * and the same light sets are used either way.
 */
package it.ixdevex.centoottantasette.compose

import android.content.res.Configuration
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import logging.Logger

@Composable
fun TimModemTheme(
    windowWidthSizeClass: WindowWidthSizeClass = WindowWidthSizeClass.Compact,
    useDarkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit
) {
    if (useDarkTheme) {
        Logger.e("Dark Mode not supported")
    }

    // Compact windows get the default scales, while Medium and any wider class get the compact
    // scales, which are 1.5 times larger.
    val spacing = when (windowWidthSizeClass) {
        WindowWidthSizeClass.Compact -> defaultSpacing
        WindowWidthSizeClass.Medium -> compactSpacing
        else -> compactSpacing
    }
    val fontSize = when (windowWidthSizeClass) {
        WindowWidthSizeClass.Compact -> defaultFontSizes
        WindowWidthSizeClass.Medium -> compactFontSizes
        else -> compactFontSizes
    }

    CompositionLocalProvider(
        LocalSpacing provides spacing,
        LocalFontSize provides fontSize,
        LocalTextStyles provides TextStyles(),
        LocalAppColors provides Colors(),
        LocalStrings provides StringResources()

        ) {
        // MaterialTheme sits inside the provider, so LocalAppColors.current here reads the Colors
        // provided just above.
        MaterialTheme(
            colors = LocalAppColors.current.material.colors,
            typography = AppTypography,
            content = content
        )
    }
}
