/*
 * Sets up the line selection screen. On creation it injects its dependencies, builds the view
 * model factory from them, sends a tracking event, plays the opening transition and hands the
 * activity to the Compose content.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import android.os.Bundle
import androidx.activity.compose.setContent
import app.di.AppComponentDelegate
import app.preferences.UserPreferences
import app.tracking.ChangeCliTracking
import app.ui.components.BaseActivity
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject

/**
 * LineSelect screen: lists the lines to choose from.
 */
class LineSelectActivity : BaseActivity() {

    @Inject
    lateinit var prefs: UserPreferences

    @Inject
    lateinit var modemFiles: ModemFiles

    @Inject
    lateinit var modemManager: ModemManager

    @Inject
    lateinit var gwRepository: GwRepository

    /**
     * This field is not injected. It is set in onCreate after injection, and reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: LineSelectViewModelFactory

    /**
     * Returning null gives the base class no view model from this activity.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the next line, which reads the lateinit fields it fills.
        AppComponentDelegate.instance.delegate.injectLineSelectActivity(this)
        viewModelFactory = LineSelectViewModelFactory(prefs, modemFiles, gwRepository, modemManager)
        ComponentFactory.trackError(ChangeCliTracking.changeCli)

        // Opening transition
        overridePendingTransition(R.anim.anim_open_in, R.anim.anim_open_out)
        val composeContent = LineSelectContentLambda(this)
        setContent { composeContent() }
    }
}
