/*
 * Shows a swipeable guide of full-size drawable pages with a row of page dots and an end button
 * underneath. One pager state, sized to the page list, drives the pager, the dots, the per-page
 * fade from GuidePageAlpha and a tracking effect for the last page. Tapping a dot scrolls to that
 * page through a coroutine scope tied to this composition. Tapping the end text calls the caller's
 * onEndClick.
 */
package it.ixdevex.centoottantasette.ui.startup.guide

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import it.ixdevex.centoottantasette.R

import kotlinx.coroutines.launch

import theme.LocalAppColors
import theme.LocalTimTextStyles
import app.theme.SpacingTokens

import app.tracking.GuideTrack
import app.util.ComponentFactory

/**
 * Default pages in display order; a page's index in this list is the pager page and the dot index.
 */
val guideImages = listOf(
    R.drawable.guida_01,
    R.drawable.guida_02,
    R.drawable.guida_03,
    R.drawable.guida_04,
    R.drawable.guida_05,
    R.drawable.guida_06,
    R.drawable.guida_07,
    R.drawable.guida_08,
    R.drawable.guida_09,
)

@Composable
fun Guide(
    modifier: Modifier = Modifier,
    guidePages: List<Int> = guideImages,
    onEndClick: () -> Unit,
) {
    // scrollToPage is a suspend call, so dot clicks launch it here; the scope is cancelled when
    // Guide leaves the composition.
    val scope = rememberCoroutineScope()
    // The count is read from guidePages.size, so an empty list gives no pages and no dots.
    val pagerState = rememberPagerState { guidePages.size }

    // Tracks the end of the guide once the last page is reached
    LaunchedEffect(pagerState.currentPage) {
        // The effect runs again on each page change, so returning to the last page tracks again;
        // with nine pages it fires at page 8, and an empty list (lastIndex -1) never fires.
        if (pagerState.currentPage == guidePages.lastIndex) {
            ComponentFactory.trackEvent(GuideTrack.guideEnd)
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth(1f)
            .background(LocalAppColors.current.defaultColors.primary),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // weight(1f) gives the pager the height left over after the bottom bar. Each page's
        // graphicsLayer fades it by its distance from the current page.
        HorizontalPager(
            modifier = Modifier.weight(1f),
            state = pagerState,
        ) { pageIndex ->

            Image(
                modifier = Modifier
                    .graphicsLayer(GuidePageAlpha(pagerState, pageIndex)),
                painter = painterResource(id = guidePages[pageIndex]),
                contentDescription = "preview image $pageIndex",
                contentScale = ContentScale.Crop,
                )
        }
        // The Box layers the centered dots and the end-aligned text, so the text does not move the
        // dots.
        Box(modifier = Modifier
            .fillMaxWidth(1f)
            .padding(bottom = SpacingTokens.current.s8)
        ) {
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.spacedBy(
                    SpacingTokens.current.s8
                ),
            ) {
                // One dot per page; the current dot animates to full alpha and the others to 0.4.
                repeat(pagerState.pageCount) { iteration ->
                    val alpha by animateFloatAsState(if (pagerState.currentPage == iteration) 1f else 0.4f)

                    // Clipping comes before background so the white fill is drawn as a circle.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .alpha(alpha)
                            .background(Color.White)
                            .size(SpacingTokens.current.s8)
                            .clickable(
                                onClick = { scope.launch { pagerState.scrollToPage(iteration) } }
                            )
                    )
                }
            }
            // This only calls onEndClick; the guide-end tracking happens only in the effect above.
            Text(
                text = stringResource(id = R.string.end),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(SpacingTokens.current.s16)
                    .clickable(onClick = onEndClick),
                style = LocalTimTextStyles.current.timSans.mediumXs,
            )
        }
    }
}
