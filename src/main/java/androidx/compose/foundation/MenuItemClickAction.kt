package androidx.compose.foundation

import androidx.navigation.NavController
import ui.settings.SettingsMenuViewModel

// Nullary lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class MenuItemClickAction(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            // The settings menu's profile row: the entry's click with the settings navigation.
            10 -> (first as SettingsMenuViewModel.MenuItemData).onClick.invoke(second as NavController)
            else -> throw IllegalArgumentException("MenuItemClickAction kind $kind")
        }
    }
}
