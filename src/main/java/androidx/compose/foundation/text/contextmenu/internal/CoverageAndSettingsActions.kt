package androidx.compose.foundation.text.contextmenu.internal

import androidx.navigation.NavController
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardWifiCoverageViewModel
import ui.settings.SettingsMenuViewModel

// Nullary lambdas of the app, selected by [kind]; only the kinds that callers build are here.
class CoverageAndSettingsActions(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            // The coverage board's repeater menu: a Wi-Fi repeater is placed on the board.
            3 -> (target as WizardWifiCoverageViewModel).addRepeater(argument as ChessBoardView, false)
            // The settings menu's notifications row: the entry's click with the settings navigation.
            4 -> (target as SettingsMenuViewModel.MenuItemData).onClick.invoke(argument as NavController)
            else -> throw IllegalArgumentException("CoverageAndSettingsActions kind $kind")
        }
    }
}
