/*
 * Shows SettingsScreen as Compose content and has five dependencies injected into its fields
 * through the app component; it has no view model of its own.
 */
package it.ixdevex.centoottantasette.ui.settings

import android.os.Bundle
import androidx.activity.compose.setContent
import app.api.TokenStore
import app.cache.EncryptedFileStore
import app.di.AppComponentDelegate
import app.modem3.ModemRepository2
import app.preferences.UserPreferences
import app.session.SessionManager
import app.ui.components.BaseActivity
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject

class SettingsActivity : BaseActivity() {

    @Inject
    lateinit var preferences: TokenStore

    @Inject
    lateinit var sharedPreferences: ModemRepository2

    @Inject
    lateinit var analyticsTracker: EncryptedFileStore

    @Inject
    lateinit var notificationHelper: UserPreferences

    @Inject
    lateinit var settingsStore: SessionManager

    /**
     * Injection runs in the constructor, before onCreate or any other lifecycle call, so the
     * lateinit fields are set by the time the screen can use them; reading one before this would
     * throw.
     */
    init {
        AppComponentDelegate.instance.delegate.injectSettingsActivity(
            this
        )
    }

    override fun getViewModel(): BaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            SettingsScreen(activity = this)
        }
    }
}
