/*
 * Hosts the startup flow. Its injected dependencies are handed to the Compose tree, where Startup
 * reads them straight off the activity. The view model is created through the viewModel factory,
 * so it outlives configuration changes, and it receives the preferences, token store and encrypted
 * file store.
 */
package it.ixdevex.centoottantasette.ui.startup

import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.TokenStore
import app.ui.components.BaseActivity
import app.cache.EncryptedFileStore
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject
import app.modem3.ModemApiRepository
import app.preferences.UserPreferences
import app.session.LoginManager
import app.tls.CertPinner

class StartupActivity : BaseActivity() {

    @Inject
    lateinit var tokensProvider: TokenStore
    @Inject
    lateinit var prefs: UserPreferences
    @Inject
    lateinit var fileProvider: EncryptedFileStore
    @Inject
    lateinit var contentStore: ModemApiRepository
    @Inject
    lateinit var guideStore: LoginManager
    @Inject
    lateinit var modemFiles: ModemFiles
    @Inject
    lateinit var modemSettings: CertPinner
    @Inject
    lateinit var gwRepository: GwRepository

    init {
        // Field injection happens as soon as the activity is constructed
        AppComponentDelegate.instance.delegate.injectStartupActivity(this)
    }

    /**
     * Returns null; the startup view model is created in setContent, not through this hook.
     */
    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both bars use the dark style, with the primary color as their scrim.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(ContextCompat.getColor(this, R.color.colorPrimary)),
            navigationBarStyle = SystemBarStyle.dark(ContextCompat.getColor(this, R.color.colorPrimary))
        )
        setContent {
            Startup(
                activity = this,
                viewModel = viewModel {
                    // The factory runs only when no instance is stored yet, and it reads injected
                    // fields, so the injection in init must already have happened.
                    StartupActivityViewModel(prefs, tokensProvider, fileProvider)
                }
            )
        }
    }

}
