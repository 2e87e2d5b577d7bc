/*
 * Registers the settings screens on a NavGraphBuilder by calling o_2.a with the builder, a
 * SettingsScreen route string and a ComposableLambdaImpl for each route. Routes whose content
 * needs the injected dependencies get a new wrapper built during each invoke, with a fixed key and
 * true as the third argument. PROFILE, TERMS_AND_CONDITIONS, PRIVACY and CERTIFICATE reuse the
 * shared objects from SettingsLambdas instead. The graph's fields are handed on to the screen
 * lambdas under different parameter names.
 */
package app.settings.nav

import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.o_2
import app.api.TokenStore
import app.cache.EncryptedFileStore
import it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen
import app.modem3.ModemRepository2
import p5.r_2
import app.preferences.UserPreferences
import app.session.SessionManager

class SettingsNavGraph(
    val deviceRepository: SessionManager,
    val settingsRepository: UserPreferences,
    val profileRepository: TokenStore,
    val preferences: r_2,
    val viewModel: ModemRepository2,
    val speedTestState: EncryptedFileStore
) : (NavGraphBuilder) -> Unit {
    override fun invoke(p1: NavGraphBuilder) {
        val navGraphBuilder = p1
        // The menu content receives all four dependencies the menu screen needs, in the order
        // ToggleScreenLambda declares them.
        o_2.a(
            navGraphBuilder,
            SettingsScreen.MENU.route,
            ComposableLambdaImpl(
                -1837270081,
                ToggleScreenLambda(
                    deviceRepository,
                    settingsRepository,
                    profileRepository,
                    preferences
                ),
                true
            )
        )
        o_2.a(
            navGraphBuilder,
            SettingsScreen.PROFILE.route,
            SettingsLambdas.profileScreen
        )
        // Kind 0 of NotificationsOrTestLambda casts viewModel, speedTestState and
        // settingsRepository to ModemRepository2, EncryptedFileStore and UserPreferences in that
        // slot order, so swapping them fails with ClassCastException at composition.
        o_2.a(
            navGraphBuilder,
            SettingsScreen.NOTIFICATIONS.route,
            ComposableLambdaImpl(
                -980214985,
                NotificationsOrTestLambda(
                    viewModel,
                    0,
                    speedTestState,
                    settingsRepository
                ),
                true
            )
        )
        o_2.a(
            navGraphBuilder,
            SettingsScreen.FINGERPRINT.route,
            ComposableLambdaImpl(
                963756920,
                FingerprintScreenLambda(profileRepository, settingsRepository),
                true
            )
        )
        o_2.a(
            navGraphBuilder,
            SettingsScreen.TERMS_AND_CONDITIONS.route,
            SettingsLambdas.eulaScreen
        )
        o_2.a(
            navGraphBuilder,
            SettingsScreen.PRIVACY.route,
            SettingsLambdas.privacyScreen
        )
        // The r_2 value stored as preferences becomes DeviceSyncScreenLambda's deviceRepository.
        o_2.a(
            navGraphBuilder,
            SettingsScreen.DEVICE_SYNC.route,
            ComposableLambdaImpl(
                -1794261957,
                DeviceSyncScreenLambda(preferences, settingsRepository),
                true
            )
        )
        o_2.a(
            navGraphBuilder,
            SettingsScreen.CERTIFICATE.route,
            SettingsLambdas.certificateScreen
        )
    }
}
