package it.ixdevex.centoottantasette.ui.more.video.ui

import it.ixdevex.centoottantasette.model.youtube.response.YouTubeVideo

internal class VideoIndexLambda(private val videos: List<YouTubeVideo>) : (Int) -> Any? {
    // Content type of the item at the given index: always none
    override fun invoke(index: Int): Any? {
        // Indexing still bounds-checks, so an index outside the list throws before null is
        // returned.
        videos[index]
        return null
    }
}
