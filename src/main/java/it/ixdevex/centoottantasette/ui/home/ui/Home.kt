/*
 * Snaps a staggered grid to its top whenever it rests on item 0 or 1.
 */
package it.ixdevex.centoottantasette.ui.home.ui

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.snapshotFlow

private suspend fun scrollToTopOnFirstItems(state: LazyStaggeredGridState) {
    snapshotFlow {
        state.firstVisibleItemIndex
    }
            .collect { firstVisibleItemIndex ->
                if (firstVisibleItemIndex <= 1 && !state.isScrollInProgress) {
                    // For example, index 1 while idle jumps to 0; collect suspends until the
                    // coroutine is cancelled.
                    state.scrollToItem(0)
                }
            }
}
