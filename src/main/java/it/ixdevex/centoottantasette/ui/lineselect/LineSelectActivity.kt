package it.ixdevex.centoottantasette.ui.lineselect

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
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
    lateinit var apigwRepo: GwRepository

    lateinit var viewModel: LineSelectViewModelFactory

    /**
     * There is no base view model. Screen state lives in the factory built in onCreate.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before the next line reads the lateinit fields, or that line throws
        // UninitializedPropertyAccessException.
        AppComponentDelegate.getInstance().delegate.injectLineSelectActivity(this)
        viewModel = LineSelectViewModelFactory(prefs, modemFiles, apigwRepo, modemManager)
        // Tracking runs on every onCreate, including recreation after a configuration change.
        ComponentFactory.trackError(ChangeCliTracking.changeCli)

        // Opening transition
        overridePendingTransition(R.anim.anim_open_in, R.anim.anim_open_out)
        val composeContent = androidx.compose.foundation.text.d2_2(this, 6)
        setContent { composeContent(currentComposer, 0) }
    }
}
