package it.ixdevex.centoottantasette.ui.more.youtubeplayer

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.VideoScreen

/** The intent extra that names the YouTube video the player activity plays. */
const val EXTRA_VIDEO_ID = "video_id"

/** The full-screen player of the video that the activity's intent names. */
@Composable
fun YouTubePlayerScreen(activity: Activity) {
    VideoScreen(Modifier, activity.intent.getStringExtra(EXTRA_VIDEO_ID).orEmpty())
}
