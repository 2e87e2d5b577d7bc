package actions

import androidx.navigation.NavController
import it.ixdevex.centoottantasette.ui.settings.ui.SettingsScreen

/**
 * A settings menu entry's click, selected by [kind]; only the kinds that the menu builds are here.
 */
class MenuAction(@JvmField val kind: Int) : (NavController) -> Unit {

    override fun invoke(navController: NavController) {
        when (kind) {
            // The app certificate entry.
            1 -> navController.navigate(SettingsScreen.CERTIFICATE.route)
            else -> throw IllegalArgumentException("MenuAction kind $kind")
        }
    }
}
