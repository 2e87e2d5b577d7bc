/*
 * Composes FingerprintSettings from SizeKt.c, the stored token store, the user preferences and the
 * composer argument. SettingsNavGraph creates a new instance for the fingerprint route on each
 * graph build, handing over its own profileRepository and settingsRepository.
 */
package app.settings.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.api.TokenStore
import it.ixdevex.centoottantasette.ui.settings.fingerprint.FingerprintSettings
import app.preferences.UserPreferences

class FingerprintScreenLambda(
    val profileRepository: TokenStore,
    val settingsRepository: UserPreferences
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int) {
        FingerprintSettings(
            SizeKt.c,
            profileRepository,
            settingsRepository,
            p3,
            6
        )
    }
}
