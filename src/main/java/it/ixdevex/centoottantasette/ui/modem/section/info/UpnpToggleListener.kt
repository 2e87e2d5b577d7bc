/*
 * Confirms switching UPnP on the modem to the opposite of the state its response reports, unless
 * the fragment's buildPopup returns a popup for this line and access type. The title and message
 * follow the current state: disable texts when UPnP is on, enable texts when it is off. Nothing
 * happens if the fragment has no context at click time.
 */
package it.ixdevex.centoottantasette.ui.modem.section.info

import android.view.View
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

class UpnpToggleListener(
    private val fragment: InfoModemFragment,
    private val response: AGSaveResponse,
    private val line: Line?,
    private val accessType: AccessType
) : View.OnClickListener {
    override fun onClick(v: View) {
        val cli = response.getCLI()
        // isTrue on the TriState gives the current state; the view model's setUpnp sets the same
        // dev.upnpigd field on the saved response.
        val isUpnpIgdEnabled = response.dev.upnpigd.isTrue
        // Any non-null line counts as a home line.
        val isHomeLine = line != null

        if (fragment.context != null) {
            val title = if (isUpnpIgdEnabled) {
                R.string.modem_info_upnp_disable_title
            } else {
                R.string.modem_info_upnp_enable_title
            }
            val message = if (isUpnpIgdEnabled) {
                R.string.modem_info_upnp_disable_message
            } else {
                R.string.modem_info_upnp_enable_message
            }

            // A popup from buildPopup takes precedence; otherwise OK sends the cli with the
            // requested state, the current one negated, e.g. enabled true sends false.
            fragment.viewModel.showPopup(
                fragment.buildPopup(
                    isHomeLine,
                    accessType
                )
                    ?: Popup.multiple(
                        TextProvider(title),
                        TextProvider(message),
                        Popup.Button(
                            R.string.ok,
                            "action_switch_upnp",
                            Pair(
                                cli,
                                isUpnpIgdEnabled.not()
                            )
                        ),
                        Popup.Button(R.string.annulla, "dismiss")
                    ),
                false
            )
        }
    }
}
