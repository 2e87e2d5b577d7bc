/*
 * Shows GuideScreen as the activity's Compose content and passes the activity itself to it; there
 * is no view model, so getViewModel returns null.
 */
package it.ixdevex.centoottantasette.ui.settings

import android.os.Bundle
import androidx.activity.compose.setContent
import app.ui.components.BaseActivity
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class GuideActivity : BaseActivity() {

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            GuideScreen(activity = this)
        }
    }
}
