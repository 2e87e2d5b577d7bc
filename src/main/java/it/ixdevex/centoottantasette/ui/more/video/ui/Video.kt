/*
 * Shows the video list inside a loader screen and asks the UI state for more videos once the
 * list's last item comes into view.
 */
package it.ixdevex.centoottantasette.ui.more.video.ui

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import it.ixdevex.centoottantasette.compose.ui.LoaderScreen
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.more.video.VideoFragmentViewModel

@Composable
fun Video(
    modifier: Modifier = Modifier,
    popupState: BaseViewModel.PopupState = BaseViewModel.PopupState.NoPopup,
    uiState: VideoFragmentViewModel.UiState,
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Quando l'ultimo elemento della lista è visibile, carica altri elementi
    val isScrolled = listState.isScrollInProgress
    // The check restarts whenever scrolling starts or stops and whenever the number of videos
    // changes, so it runs again after each new page arrives. For example, with 20 items, a visible
    // last index of 19 calls onLoadMore.
    LaunchedEffect(
        isScrolled,
        uiState.videos.size
    ) {
        // An empty list has no visible items, so nothing is loaded.
        listState.layoutInfo.visibleItemsInfo.lastOrNull()?.let { last ->
            if (last.index == listState.layoutInfo.totalItemsCount - 1) {
                uiState.onLoadMore()
            }
        }
    }
    LoaderScreen(
        null,
        popupState,
        uiState.isLoading,
        null
    ) {
        VideoContent(
            modifier = modifier,
            listState = listState,
            uiState = uiState,
            context = context
        )
    }

}
