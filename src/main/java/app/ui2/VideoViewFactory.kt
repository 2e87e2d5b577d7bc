package app.ui2

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * Builds VideoScreen's player: a YouTubePlayerView that follows the screen's lifecycle and plays
 * videoId once the player is ready (VideoPlayerListener).
 */
class VideoViewFactory(
    private val lifecycleOwner: LifecycleOwner,
    private val videoId: String,
) : (Context) -> YouTubePlayerView {
    override fun invoke(context: Context): YouTubePlayerView = YouTubePlayerView(context).apply {
        lifecycleOwner.lifecycle.addObserver(this)
        addYouTubePlayerListener(VideoPlayerListener(videoId, context))
    }
}
