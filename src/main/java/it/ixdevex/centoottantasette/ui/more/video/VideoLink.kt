package it.ixdevex.centoottantasette.ui.more.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import it.ixdevex.centoottantasette.model.youtube.response.YouTubeVideo
import it.ixdevex.centoottantasette.ui.more.youtubeplayer.EXTRA_VIDEO_ID
import it.ixdevex.centoottantasette.ui.more.youtubeplayer.YouTubePlayerActivity

/** A video of the help list as the app opens it: in its own player screen. */
class VideoLink(private val videoId: String) {
    fun open(context: Context) {
        val intent = Intent(context, YouTubePlayerActivity::class.java).putExtra(EXTRA_VIDEO_ID, videoId)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/** The link that a tap on this video in the list opens. */
val YouTubeVideo.link: VideoLink get() = VideoLink(snippet.videoId)
