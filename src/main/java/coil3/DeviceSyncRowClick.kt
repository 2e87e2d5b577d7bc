package coil3

import androidx.navigation.NavController
import ui.settings.SettingsMenuViewModel

// Nullary lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class DeviceSyncRowClick(@JvmField val kind: Int, @JvmField val item: Any?, @JvmField val navController: Any?) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            // The settings menu's device sync row: the entry's click with the settings navigation.
            5 -> (item as SettingsMenuViewModel.MenuItemData).onClick.invoke(navController as NavController)
            else -> throw IllegalArgumentException("DeviceSyncRowClick kind $kind")
        }
    }
}
