/*
 * Supplies the per-item content of a lazy staggered grid as a plain Function4 object. For each
 * index it picks the click handler from items and renders a HomeItem that animates fade-in,
 * fade-out and position changes. The trailing Int parameter is not used.
 */
package it.ixdevex.centoottantasette.ui.home.ui

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel

/**
 * Contenuto della griglia scorrevole della Home content
 */
internal class HomeStaggeredItemContent(
    private val items: List<HomeFragmentViewModel.OnClickHandler>
) : Function4<LazyStaggeredGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyStaggeredGridItemScope,
        index: Int,
        composer: Composer,
        p1: Int
    ) {
        // The index comes from the grid and must be below items.size, otherwise the lookup throws.
        val item = items[index]
        val content: @Composable () -> Unit = {
        HomeItem(
            modifier = with(scope) {
                Modifier.animateItem(
                    fadeInSpec = spring(stiffness = Spring.StiffnessMediumLow),
                    placementSpec = spring(
                        stiffness = Spring.StiffnessMediumLow,
                        visibilityThreshold = IntOffset(1, 1)
                    ),
                    fadeOutSpec = spring(stiffness = Spring.StiffnessMediumLow)
                )
            },
            item = item
        )
        }
        // The composable lambda is invoked directly with the grid's composer, and 0 is passed as
        // its changed flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }

}
