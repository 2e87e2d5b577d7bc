package it.ixdevex.centoottantasette.ui.settings

import androidx.compose.runtime.Composable
import app.settings.nav.SettingsNavHost

/**
 * The settings activity's content: the settings navigation host (menu and its routes) on the
 * dependencies injected into the activity.
 */
@Composable
fun SettingsScreen(activity: SettingsActivity) {
    SettingsNavHost(
        tokensProvider = activity.preferences,
        generalApiRepository = activity.sharedPreferences,
        encryptedFileProvider = activity.analyticsTracker,
        prefs = activity.notificationHelper,
        logoutManager = activity.settingsStore,
    )
}
