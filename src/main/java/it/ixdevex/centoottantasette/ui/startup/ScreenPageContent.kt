/*
 * Holds the welcome route content, whose continue callback moves the view model to the guide
 * screen, and a pager page that draws one guide image.
 */
package it.ixdevex.centoottantasette.ui.startup

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import it.ixdevex.centoottantasette.ui.startup.welcome.Welcome
import kotlin.math.absoluteValue

internal class ScreenPageContent(
    private val modifier: Modifier,
    private val viewModel: StartupActivityViewModel
) {

    @Composable
    operator fun invoke() {
        // The trailing lambda is Welcome's action. It only changes state, and the navigation
        // follows from the route coroutine.
        Welcome(modifier) {
            viewModel.setScreen(StartupActivityViewModel.Screens.GuideScreen)
        }
    }
}

// One full-screen guide image, faded by its distance from the settled page
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PagerScope.GuidePage(pagerState: PagerState, images: List<Int>, page: Int) {
    Image(
        painter = painterResource(images[page]),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                // Alpha falls linearly with distance: a page half a page away is drawn at 0.5, and
                // one a full page or more away at 0, because the distance is clamped to 0..1.
                alpha = 1f - pagerState.getOffsetDistanceInPages(page).absoluteValue.coerceIn(0f, 1f)
            },
        contentScale = ContentScale.Crop
    )
}
