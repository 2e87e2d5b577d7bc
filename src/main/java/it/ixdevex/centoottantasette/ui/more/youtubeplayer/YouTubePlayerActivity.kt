/*
 * Shows YouTubePlayerScreen as the activity's Compose content and passes the activity itself to
 * it; there is no view model, so getViewModel returns null.
 */
package it.ixdevex.centoottantasette.ui.more.youtubeplayer

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.components.BaseActivity
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class YouTubePlayerActivity : BaseActivity() {

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            YouTubePlayerScreen(activity = this)
        }
    }
}
