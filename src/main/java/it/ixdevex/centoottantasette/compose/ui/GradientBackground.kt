/*
 * Draws a horizontal band 90 % as wide as the available space and as tall as the theme's
 * gradientHeight. The band is filled with a linear gradient from color1, which defaults to the
 * theme scrim, to color2, which defaults to white. The styled modifier is then handed to
 * AppUtils.applyModifierNode.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.theme.ColorTheme
import app.theme.SpacingTokens
import app.util4.AppUtils

@Composable
fun GradientBackground(
    modifier: Modifier = Modifier,
    color1: Color = ColorTheme.LocalAppColors.current.defaultColors.scrim,
    color2: Color = Color.White
) {
    // This shadows the parameter: the caller's modifier comes first and the width and height are
    // added after it.
    val modifier: Modifier =
        modifier.fillMaxWidth(0.9f).height(SpacingTokens.LocalSpacing.current.gradientHeight)
    val asList: List<Color> = listOf(color1, color2)
    // gradient from the zero offset to the infinite offset
    val gradient: Brush = Brush.linearGradient(asList, Offset.Zero, Offset.Infinite)
    AppUtils.applyModifierNode(modifier.background(gradient))
}
