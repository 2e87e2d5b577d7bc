/*
 * Draws the tab row indicator under the selected tab, taking the indicator color and width from
 * the theme.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.material3.l5_2
import androidx.compose.material3.w5_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.o1_2
import app.theme.AppColors
import app.theme.ColorTheme
import app.theme.SpacingTokens

class PrimaryTabRowContent(
    private val style: TabRowStyle,
    private val selectedTabState: o1_2
) : Function3<l5_2, Composer, Int, Unit> {
    override fun invoke(p1: l5_2, p2: Composer, p3: Int) {
        val tabs = p1
        val index = tabs.a(selectedTabState.r(), false)
        // Both branches read the same indicatorColor, so TRAFFIC and DEFAULT currently produce the
        // same color.
        val backgroundColor = when (style) {
            TabRowStyle.TRAFFIC -> (p2.M(ColorTheme.LocalAppColors) as AppColors).sectionsColors.tabRow.indicatorColor
            TabRowStyle.DEFAULT -> (p2.M(ColorTheme.LocalAppColors) as AppColors).sectionsColors.tabRow.indicatorColor
        }
        val width = SpacingTokens.currentSpacing(p2).tabIndicatorWidth
        w5_2.a.a(index, width, 0.0f, backgroundColor, null, p2, 0, 20)
    }
}
