package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.graphics.u0_2
import app.theme.ColorTheme
import app.theme.SpacingTokens
import app.util4.AppUtils

@Composable
fun GradientBackground(
    modifier: Modifier = Modifier,
    color1: g0_2 = ColorTheme.LocalAppColors.current.defaultColors.scrim,
    color2: g0_2 = g0_2.d
) {
    // The caller's modifier is extended here; the height comes from the gradientHeight spacing
    // token.
    val modifier: Modifier =
        SizeKt.f(SizeKt.d(modifier, 0.9f), SpacingTokens.LocalSpacing.current.gradientHeight)
    val asList: List<g0_2> = listOf(color1, color2)
    // gradient from the zero offset to the infinite offset
    val gradient: u0_2 = u0_2(asList, 0L, 9187343241974906880L)
    AppUtils.applyModifierNode(BackgroundKt.a(modifier, gradient))
}
