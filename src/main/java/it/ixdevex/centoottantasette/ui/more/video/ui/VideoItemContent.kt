/*
 * Renders one lazy-list row: it takes the video at the given index and hands its thumbnail URL,
 * title and publish date to VideoItem. It also passes a click handler that reports that video,
 * together with the context, to the UI state.
 */
package it.ixdevex.centoottantasette.ui.more.video.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.model.youtube.response.YouTubeVideo
import it.ixdevex.centoottantasette.ui.more.video.VideoFragmentViewModel

internal class VideoItemContent(
    private val videos: List<YouTubeVideo>,
    private val uiState: VideoFragmentViewModel.Data,
    private val context: Context
) {
    @Composable
    operator fun LazyItemScope.invoke(
        index: Int
    ) {
        // An index outside videos throws IndexOutOfBoundsException, so the list's item count must
        // match this list.
        val video = videos[index]
        val imageUrl = video.snippet.thumbnailUrl
        val title = video.snippet.title
        val date = video.snippet.publishedAt

        // Keyed on the state, the context and the video, the same handler object survives
        // recompositions of a row. A new one is built only when one of the three changes.
        val onClick = remember(
            key1 = uiState,
            key2 = context,
            key3 = video
        ) {
            {
                uiState.onItemClick(context, video)
            }
        }

        VideoItem(
            modifier = Modifier,
            imageUrl = imageUrl,
            title = title,
            date = date,
            onClick = onClick,
            composer = currentComposer,
            changed = 0
        )
    }
}
