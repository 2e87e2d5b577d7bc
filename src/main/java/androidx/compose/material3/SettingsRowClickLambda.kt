package androidx.compose.material3

import androidx.navigation.NavController
import ui.settings.SettingsMenuViewModel

// Nullary lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class SettingsRowClickLambda(@JvmField val kind: Int, @JvmField val item: Any?, @JvmField val navController: Any?) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            // The settings menu's fingerprint row: the entry's click with the settings navigation.
            7 -> (item as SettingsMenuViewModel.MenuItemData).onClick.invoke(navController as NavController)
            else -> throw IllegalArgumentException("SettingsRowClickLambda kind $kind")
        }
    }
}
