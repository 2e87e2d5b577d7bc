/*
 * Plays one video in an embedded player once the player reports ready. On player errors it shows a
 * generic error message to the user and logs the error.
 */
package app.ui2

import android.content.Context
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.R
import logging.Logger
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class VideoPlayerListener(
    private val videoId: String,
    private val context: Context,
) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        // Starts the stored video from zero seconds.
        youTubePlayer.loadVideo(
            videoId,
            0f
        )
    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
        // The base handling runs first, then the user sees the generic error text.
        super.onError(youTubePlayer, error)
        AppLauncher.showMessage(this.context, R.string.generic_error)
        Logger.error("YouTubePlayer Error: $error")
    }
}
