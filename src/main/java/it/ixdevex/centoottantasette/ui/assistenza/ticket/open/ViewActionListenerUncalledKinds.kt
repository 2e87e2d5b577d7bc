package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.view.View
import app.helpers.AppLauncher
import kj.RepeaterDropDownMenu
import it.ixdevex.centoottantasette.model.Suggestion
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageFragment

/** Kinds of ViewActionListener that nothing in the tree constructs, moved out of the class unchanged. */
object ViewActionListenerUncalledKinds {
    fun onClick(action: Int, target: Any?, view: View) {
        when (action) {
            2 -> {
                val companion = WifiCoverageFragment.Companion
                AppLauncher.openLink(
                    view.context,
                    (target as Suggestion).link
                )
            }
            else -> {
                val repeaterDropDownMenu = target as RepeaterDropDownMenu
                repeaterDropDownMenu.onConfirm()
                repeaterDropDownMenu.dismiss()
            }
        }
    }
}
