/*
 * Shows the settings flow as a header above a navigation host that starts at the menu route. The
 * current back-stack route drives both the header's title and which of its back or close buttons
 * appears, so each navigation recomposes the header. Each build of the graph creates one
 * SettingsViewModel from the injected token store, repository, file store, preferences and session
 * manager. That same instance goes, along with the nav controller, to all eight destinations.
 */
package app.settings.nav

import android.app.Activity
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.api.TokenStore
import app.cache.EncryptedFileStore
import app.helpers.DataUtils
import app.helpers.fillMaxHeightApi35
import app.modem3.ModemRepository2
import app.preferences.UserPreferences
import app.session.SessionManager
import app.theme.GridDefaults.LocalGridState
import it.ixdevex.centoottantasette.compose.ui.Header
import it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen

/**
 * Settings flow: a [Header] whose title follows the current route, above a nav host
 * holding every [SettingsScreen] destination.
 */
@Composable
fun SettingsNavHost(
    modifier: Modifier = Modifier,
    tokensProvider: TokenStore,
    generalApiRepository: ModemRepository2,
    encryptedFileProvider: EncryptedFileStore,
    prefs: UserPreferences,
    logoutManager: SessionManager,
) {
    // Remembered across recompositions; it owns the back stack that the header, the title lookup
    // and the NavHost all read.
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Reading the entry as state recomposes this function on every navigation. Before the first
    // entry exists the route is an empty string, which matches no case below.
    val route = navBackStackEntry?.destination?.route ?: ""

    val strings = LocalGridState.current
    // Each known route maps to its own string from the grid state; any other route, the empty one
    // included, gets an empty title.
    val title = when (route) {
        SettingsScreen.MENU.getRoute() -> strings.settings
        // Decided from the stored login type at each recomposition: a business type picks the
        // business profile string, and any other type picks the remaining profile string.
        SettingsScreen.PROFILE.getRoute() ->
            if (DataUtils.toLoginType(tokensProvider.loginType).isBusiness) strings.section.accessType.businessProfile
            else strings.section.accessType.myTimProfile
        SettingsScreen.NOTIFICATIONS.getRoute() -> strings.section.notifications
        SettingsScreen.FINGERPRINT.getRoute() -> strings.section.fingerPrint
        SettingsScreen.TERMS_AND_CONDITIONS.getRoute() -> strings.termsCondition
        SettingsScreen.PRIVACY.getRoute() -> strings.privacyTitle
        SettingsScreen.DEVICE_SYNC.getRoute() -> strings.section.deviceSynch
        SettingsScreen.CERTIFICATE.getRoute() -> strings.section.certificate.title
        else -> ""
    }

    Column(modifier.fillMaxWidth().fillMaxHeightApi35()) {
        // Back shows on every route except the menu, and close shows only on the menu; an empty
        // route counts as not the menu. The close action finishes the host only when the nav
        // controller's context is an Activity, otherwise it does nothing. Both lambdas are keyed
        // on navController so they keep their identity across recompositions.
        Header(
            title = title,
            hasClose = SettingsScreen.MENU.getRoute() == route,
            hasArrowBack = SettingsScreen.MENU.getRoute() != route,
            onBack = remember(navController) { { navController.popBackStack() } },
            onClose = remember(navController) { { (navController.context as? Activity)?.finish() } },
        )

        // Forward and back moves all use a plain fade, so pushing and popping look alike.
        NavHost(
            navController = navController,
            startDestination = SettingsScreen.MENU.getRoute(),
            modifier = Modifier.fillMaxSize(),
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() },
            popEnterTransition = { fadeIn() },
            popExitTransition = { fadeOut() },
        ) {
            // Built inside the graph builder rather than remembered, so the screens share state
            // only through this one instance per graph build; it also receives the nav controller.
            val settingsViewModel = SettingsViewModel(
                logoutManager = logoutManager,
                userPreferences = prefs,
                tokenProvider = tokensProvider,
                navController = navController,
                modemApiService = generalApiRepository,
                encryptedFileProvider = encryptedFileProvider,
            )

            // Every destination uses the same getRoute() value as its title case above; a
            // destination added here without a matching case would show an empty title.
            composable(SettingsScreen.MENU.getRoute()) {
                SettingsView(viewModel = settingsViewModel)
            }

            composable(SettingsScreen.PROFILE.getRoute()) {
                ProfileView(viewModel = settingsViewModel)
            }

            composable(SettingsScreen.NOTIFICATIONS.getRoute()) {
                NotificationsView(viewModel = settingsViewModel)
            }

            composable(SettingsScreen.FINGERPRINT.getRoute()) {
                FingerPrintView(viewModel = settingsViewModel)
            }

            composable(SettingsScreen.TERMS_AND_CONDITIONS.getRoute()) {
                TermsAndConditionsView(viewModel = settingsViewModel)
            }

            composable(SettingsScreen.PRIVACY.getRoute()) {
                PrivacyView(viewModel = settingsViewModel)
            }

            composable(SettingsScreen.DEVICE_SYNC.getRoute()) {
                DeviceSyncView(viewModel = settingsViewModel)
            }

            composable(SettingsScreen.CERTIFICATE.getRoute()) {
                CertificateView(viewModel = settingsViewModel)
            }
        }
    }
}
