/*
 * Builds a graphicsLayer block that fades each page between half and full opacity by its scroll
 * distance from the current page.
 */
package it.ixdevex.centoottantasette.ui.startup.guide

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import kotlin.math.absoluteValue

/** Fades a guide page out as it moves away from the current page. */
class GuidePageAlpha(
    private val pagerState: PagerState,
    private val page: Int
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // E.g. currentPage 2 with fraction 0.3: page 2 gives 0.85, page 3 gives 0.65; farther
        // pages stay at 0.5.
        val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
        graphicsLayer.alpha = lerp(start = 0.5f, stop = 1f, fraction = 1f - pageOffset.absoluteValue.coerceIn(
            0f, 1f
        )
        )
    }
}
