package androidx.compose.foundation.text.contextmenu.internal

import androidx.navigation.NavController
import ui.settings.SettingsMenuViewModel

// Nullary lambdas of the app, selected by [c]; only the kinds that callers build are here.
class t_2(@JvmField val c: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Function0<Unit> {

    override fun invoke() {
        when (c) {
            // The settings menu's notifications row: the entry's click with the settings navigation.
            4 -> (a as SettingsMenuViewModel.MenuItemData).onClick.invoke(b as NavController)
            else -> throw IllegalArgumentException("t_2 kind $c")
        }
    }
}
