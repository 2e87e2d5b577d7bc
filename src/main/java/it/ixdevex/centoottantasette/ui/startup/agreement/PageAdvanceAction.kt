/*
 * Next-button handler for a pager. On page 0 it launches agreementsPageAdvance in the given scope,
 * so invoke returns at once; on any other page it calls onFinished directly.
 */
package it.ixdevex.centoottantasette.ui.startup.agreement

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageAdvanceAction
    (
    val pagerState: PagerState,
    val scope: CoroutineScope,
    val onFinished: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (pagerState.currentPage == 0) scope.launch {
            agreementsPageAdvance(pagerState)
        } else {
            onFinished()
        }
    }
}
