package it.ixdevex.centoottantasette.ui.startup.agreement

import androidx.compose.foundation.pager.PagerState

/** Scrolls the agreements pager on to the next page (PageAdvanceAction runs it from page 0). */
suspend fun agreementsPageAdvance(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
