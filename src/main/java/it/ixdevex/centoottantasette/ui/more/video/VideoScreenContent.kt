package it.ixdevex.centoottantasette.ui.more.video

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import it.ixdevex.centoottantasette.compose.ui.BaseScreen
import it.ixdevex.centoottantasette.ui.more.video.ui.VideoComposables
import it.ixdevex.centoottantasette.ui.more.video.ui.VideoIndexLambda
import it.ixdevex.centoottantasette.ui.more.video.ui.VideoItemContent

/**
 * The help videos screen: the playlist's videos, one card each, the next page asked for when the
 * last card shows, a loading row while a page loads, the view model's popups over the list.
 */
@Composable
fun VideoFragment.VideoScreenContent(navigateBackAction: () -> Unit) {
    val repository = gwApiProvider
    val viewModel: VideoFragmentViewModel = viewModel { VideoFragmentViewModel(repository) }
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val popupState = viewModel.popupStateFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val listState = rememberLazyListState()
    val data = uiState.value

    BackHandler(onBack = navigateBackAction)

    // Checked again when scrolling stops or starts and when a page arrives, so a short list whose
    // last card already shows keeps loading pages.
    LaunchedEffect(listState.isScrollInProgress, data.listOfVideos.size) {
        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.let { last ->
            if (last.index == listState.layoutInfo.totalItemsCount - 1) {
                data.onLastItemReached()
            }
        }
    }

    BaseScreen(null, popupState.value, data.onPopupButtonClick, Modifier) {
        LazyColumn(state = listState) {
            val videos = data.listOfVideos
            items(videos.size, null, VideoIndexLambda(videos)) { index ->
                val itemScope = this
                with(VideoItemContent(videos, data, context)) { itemScope.invoke(index) }
            }
            if (data.showLoading) {
                @Suppress("UNCHECKED_CAST")
                item(content = unchecked<@Composable LazyItemScope.() -> Unit>(VideoComposables.videoItemLambda))
            }
        }
    }
}

/** [value] as [T] with a plain class cast: an `as` to a function type checks the arity, which ComposableLambdaImpl (every arity) fails. */
@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(value: Any): T = value as T
