/*
 * Turns a view click into one of five actions, chosen by the kind fixed at construction, with
 * target cast to the type that branch expects. Kind 4 passes a tickets action to a line-status
 * box's fragment, and does nothing when that fragment is null. Kind 2 opens the slow-internet test
 * wizard. Any kind outside 1 to 4 sends a technical-assistance action to an ActionHandler. A
 * target of the wrong type throws ClassCastException.
 */
package app.clicks

import android.os.Bundle
import android.view.View

import app.helpers.AppLauncher
import app.helpers.getTextString
import app.modem.wizard.ActionHandler
import app.ticket.AssistanceBox

import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.usbdetails.UsbDetailsFragment

/**
 * Click listener for miscellaneous modem view clicks (wizard navigation, etc.).
 */
class ModemClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            4 -> (target as AssistanceBox.LineStatusBox).fragment?.onAction(Action.Generic("action_tickets"))
            3 -> {
                val f = target as UsbDetailsFragment
                // The browser gets the address text prefixed with "smb:", so the text host becomes
                // smb:host.
                f.openSambaBrowser("smb:${f.addressTv.getTextString()}")
            }
            2 -> {
                val fragment = target as LineStatusModemFragment
                fragment.openWizard(WizardState.TestSlowInternetWizard)
            }
            1 -> {
                val context = (target as View).context
                // With a null context nothing opens; otherwise the wifi diagnosis deep link is
                // opened with an empty Bundle.
                if (context != null) {
                    AppLauncher.openDeepLink(context, "myapp://identificationdeviceswizard/modem/wifi/diagnosi", Bundle())
                }
            }
            else -> (target as ActionHandler).onAction(Action.Generic("action_go_to_technical_assistance"))
        }
    }
}
