package androidx.compose.material3

import androidx.navigation.NavController
import ui.settings.SettingsMenuViewModel

// Nullary lambdas of the app, selected by [c]; only the kinds that callers build are here.
class u1_2(@JvmField val c: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Function0<Unit> {

    override fun invoke() {
        when (c) {
            // The settings menu's fingerprint row: the entry's click with the settings navigation.
            7 -> (a as SettingsMenuViewModel.MenuItemData).onClick.invoke(b as NavController)
            else -> throw IllegalArgumentException("u1_2 kind $c")
        }
    }
}
