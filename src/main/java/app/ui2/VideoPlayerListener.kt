package app.ui2

import android.content.Context
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.R
import logging.Logger
import pe.b_2
import app.player.listener.a_2

class VideoPlayerListener(
    private val videoId: String,
    private val context: Context,
) : a_2() {

    override fun b(youTubePlayer: b_2) {
        youTubePlayer.b(
            videoId,
            0f
        )
    }

    override fun j(youTubePlayer: b_2, error: PlayerConstants.PlayerError) {
        // The base handler runs first. The user sees only a generic message, and the specific
        // error goes to the log.
        super.j(youTubePlayer, error)
        AppLauncher.showMessage(this.context, R.string.generic_error)
        Logger.error("YouTubePlayer Error: $error")
    }
}
