/*
 * Shows one card per help item in a horizontal pager, each page sized by PageSizeNinetyPercent,
 * with a row of bar indicators below it, one per page. Both parts share one pager state: the row
 * reads its page count and current page to pick each bar's color, and a tapped bar animates the
 * pager to its index through a coroutine scope tied to this composition.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.modem.wizard.WizardHelpItem
import app.theme.ColorTheme
import app.theme.SpacingTokens
import it.ixdevex.centoottantasette.compose.ui.WizardCard
import it.ixdevex.centoottantasette.ui.wizard.PageSizeNinetyPercent
import kotlinx.coroutines.launch

/**
 * Horizontal pager of section cards with a row of page indicators below it.
 * Tapping an indicator scrolls the pager to that page.
 *
 * @param modifier Layout modifier
 * @param sections List of section items to display
 */
@Composable
fun SectionsPager(modifier: Modifier = Modifier, sections: List<WizardHelpItem>) {
    val context = LocalContext.current
    // Scrolls launched here are cancelled when the composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // The count is read through a lambda, so the pager follows the size of sections; an empty list
    // gives no pages and no indicators.
    val pagerState = rememberPagerState(pageCount = { sections.size })
    // Wrap content height keeps the column only as tall as the pager plus the indicator row.
    Column(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            pageSize = PageSizeNinetyPercent()
        ) { page ->
            val item = sections[page]
            // The click action is remembered with context and item as keys, so it is rebuilt only
            // when one of them changes and not on every recomposition.
            WizardCard(
                title = item.getTitle(),
                description = item.getDescription(),
                iconRes = item.getIconRes(),
                contentPadding = PaddingValues(horizontal = SpacingTokens.LocalSpacing.current.pagePadding),
                featureNotAvailable = false,
                onClick = remember(context, item) { androidx.activity.compose.ScanAgainAction(3, context, item) }
            )
        }

        // SpaceEvenly spreads the bars with equal gaps across the full width, whatever the page
        // count.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SpacingTokens.LocalSpacing.current.pagePadding),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // This count comes from the same lambda as the pager, so there is one bar per section.
            val pageCount = pagerState.pageCount
            for (index in 0 until pageCount) {
                // The indicator of the page on screen gets the highlighted color
                val indicatorColor = if (pagerState.currentPage == index) {
                    // Colors come from the current theme, so a theme change recolors the bars on
                    // recomposition.
                    ColorTheme.LocalAppColors.current.home.pagerIndicator.selected
                } else {
                    ColorTheme.LocalAppColors.current.home.pagerIndicator.unselected
                }
                // The padding is applied before the background, so the spacing stays uncolored,
                // and clickable comes after the size, so only the bar itself takes taps.
                Box(
                    modifier = Modifier
                        .padding(SpacingTokens.LocalSpacing.current.indicatorSpacing)
                        .background(indicatorColor)
                        .width(SpacingTokens.LocalSpacing.current.indicatorWidth)
                        .height(SpacingTokens.LocalSpacing.current.indicatorHeight)
                        .clickable {
                            // animateScrollToPage suspends, so it runs in a coroutine; tapping the
                            // third bar (index 2) scrolls to page 2, which is highlighted once
                            // currentPage reaches it.
                            coroutineScope.launch { pagerState.animateScrollToPage(index) }
                        }
                )
            }
        }
    }
}
