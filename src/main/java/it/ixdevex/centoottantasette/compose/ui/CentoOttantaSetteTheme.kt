package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import theme.AppTypography
import theme.LocalAppColors
import theme.LocalSpacing

/**
 * The current theme's values under the names the compose kit's prompts read: the default gap,
 * the title, body and label styles and the accent colour.
 */
object CentoOttantaSetteTheme {

    class Spacing(val default: Dp)

    class Typography(val title: TextStyle, val body: TextStyle, val label: TextStyle)

    class Colors(val accent: Color)

    val spacing: Spacing
        @Composable @ReadOnlyComposable get() = Spacing(LocalSpacing.current.medium)

    val typography: Typography
        @Composable @ReadOnlyComposable get() =
            Typography(AppTypography.Title.bold, AppTypography.Body.regular, AppTypography.Label.regular)

    val colors: Colors
        @Composable @ReadOnlyComposable get() = Colors(LocalAppColors.current.defaults.primary)
}
