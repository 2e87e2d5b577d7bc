/*
 * Handles a click in one of two ways, chosen by the action code. Code 0 hands a site entry to a
 * selection dialog's sink and closes the dialog. Any other code records a tracking event and opens
 * the gateway page in a web view. The meaning of target and modem changes with the code, so each
 * caller must pair the code with matching argument types, or the casts throw.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.view.View
import app.helpers.getGatewayAddress
import app.tracking.ModemInfoTracking
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity

class ModemActionListener(action: Int, target: Any?, modem: Any?) : View.OnClickListener {
    val action = action
    val target = target
    val modem = modem
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val dialog = target as SiteSelectionDialogFragment
                val item = modem as SiteSelectionDialogFragment.SiteAdapter.SiteItem
                val sink = dialog.selectionSink
                if (sink != null) {
                    sink.accept(item)
                }
                // The dialog closes even when no sink is set, in which case the choice is dropped.
                dialog.dismiss()
            }

            else -> {
                val type = target as Modem.Type
                val fragment = modem as InfoModemFragment
                ComponentFactory.trackEvent(ModemInfoTracking.ModemWebviewLegendTracking.webview)
                val scheme = if (type === Modem.Type.GmID525) "https://" else "http://"
                val context = view.context
                val title = fragment.getString(
                    R.string.app_name
                )
                val fragmentContext = fragment.requireContext()
                WebViewActivity.Companion.open(
                    context,
                    title,
                    scheme + getGatewayAddress(fragmentContext)
                )
            }
        }
    }
}
