package androidx.compose.foundation

import androidx.navigation.NavController
import ui.settings.SettingsMenuViewModel

// Nullary lambdas of the app, selected by [c]; only the kinds that callers build are here.
class e0_2(@JvmField val c: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Function0<Unit> {

    override fun invoke() {
        when (c) {
            // The settings menu's profile row: the entry's click with the settings navigation.
            10 -> (a as SettingsMenuViewModel.MenuItemData).onClick.invoke(b as NavController)
            else -> throw IllegalArgumentException("e0_2 kind $c")
        }
    }
}
