/*
 * Navigation content that composes DevicesSyncScreen from SizeKt.c, the two stored dependencies
 * and the composer it is called with. SettingsNavGraph builds one for the device sync route,
 * passing its r_2 value as deviceRepository.
 */
package app.settings.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import devicesync.ui.DevicesSyncScreen
import p5.r_2
import app.preferences.UserPreferences

class DeviceSyncScreenLambda(
    val deviceRepository: r_2,
    val settingsRepository: UserPreferences
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int) {
        DevicesSyncScreen(
            SizeKt.c,
            deviceRepository,
            settingsRepository,
            p3,
            6
        )
    }
}
