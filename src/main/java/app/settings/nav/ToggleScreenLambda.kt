/*
 * Composes SettingsMenuScreen from SizeKt.c and the session manager, user preferences, token store
 * and r_2 value it holds, followed by the composer it is called with. SettingsNavGraph builds a
 * new instance for the MENU route, so the menu always works with the graph's own dependencies.
 */
package app.settings.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.api.TokenStore
import p5.r_2
import app.preferences.UserPreferences
import app.session.SessionManager
import settingsmenu.SettingsMenuScreen

class ToggleScreenLambda(
    val deviceRepository: SessionManager,
    val settingsRepository: UserPreferences,
    val profileRepository: TokenStore,
    val preferences: r_2
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int) {
        SettingsMenuScreen(
            SizeKt.c,
            deviceRepository,
            settingsRepository,
            profileRepository,
            preferences,
            p3,
            6
        )
    }
}
