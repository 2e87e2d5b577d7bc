package app.ui.settings

import androidx.navigation.NavController
import ui.settings.SettingsMenuViewModel

/**
 * A settings menu row's click, selected by [kind] (0: the login row, 1: the guide row): the entry's
 * click with the settings navigation.
 */
class MenuItemAction(@JvmField val itemData: Any?, @JvmField val navController: Any?, @JvmField val kind: Int) :
    Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0, 1 -> (itemData as SettingsMenuViewModel.MenuItemData).onClick.invoke(navController as NavController)
            else -> throw IllegalArgumentException("MenuItemAction kind $kind")
        }
    }
}
