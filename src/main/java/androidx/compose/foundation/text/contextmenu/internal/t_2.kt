package androidx.compose.foundation.text.contextmenu.internal

import androidx.navigation.NavController
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel
import ui.settings.SettingsMenuViewModel

// Nullary lambdas of the app, selected by [c]; only the kinds that callers build are here.
class t_2(@JvmField val c: Int, @JvmField val a: Any?, @JvmField val b: Any?) : Function0<Unit> {

    override fun invoke() {
        when (c) {
            // The coverage board's repeater menu: a Wi-Fi repeater is placed on the board.
            3 -> (a as WizardWifiCoverageViewModel).addRepeater(b as ChessBoardView, false)
            // The settings menu's notifications row: the entry's click with the settings navigation.
            4 -> (a as SettingsMenuViewModel.MenuItemData).onClick.invoke(b as NavController)
            else -> throw IllegalArgumentException("t_2 kind $c")
        }
    }
}
