/*
 * Animates the wizards pager to the page at index iteration, suspending until finished.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.foundation.pager.PagerState

internal suspend fun animateWizardsPagerTo(
    pagerState: PagerState,
    iteration: Int,
) {
    pagerState.animateScrollToPage(page = iteration)
}
