package it.ixdevex.centoottantasette.ui.settings

import android.os.Bundle
import androidx.activity.compose.setContent
import app.analytics.AnalyticsTracker
import app.di.AppComponentDelegate
import app.notifications.NotificationSettings
import app.preferences.SettingsPrefs
import app.privacy.PrivacySettings
import app.theme.ThemeManager
import app.ui.components.BaseActivity
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject

class SettingsActivity : BaseActivity() {

    @Inject
    lateinit var settingsPrefs: SettingsPrefs

    @Inject
    lateinit var themeManager: ThemeManager

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var notificationSettings: NotificationSettings

    @Inject
    lateinit var privacySettings: PrivacySettings

    /**
     * Injection runs in the constructor, so every lateinit field above is set before onCreate; a
     * field left unset throws UninitializedPropertyAccessException when read.
     */
    init {
        AppComponentDelegate.instance.delegate.injectSettingsActivity(
            activity = this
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
