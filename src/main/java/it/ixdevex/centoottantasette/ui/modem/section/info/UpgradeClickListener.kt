/*
 * Confirms a software upgrade of the modem with the given cli, unless the fragment's modemPopup
 * returns a popup for this cli and access type. Unlike the other listeners here, the home-line
 * flag comes from isHomeLineCli on the cli, not from whether a line is present. OK carries the
 * pair (cli, extra) under "action_update", the same action name that showUpdatePopup uses.
 */
package it.ixdevex.centoottantasette.ui.modem.section.info

import android.view.View
import app.helpers.isHomeLineCli
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.ui.Popup

class UpgradeClickListener(
    private val fragment: InfoModemFragment,
    private val cli: String,
    private val accessType: AccessType,
    private val extra: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.viewModel.showPopup(
            fragment.modemPopup(
                isHomeLineCli(cli),
                accessType,
                cli
            )
                ?: Popup.multiple(
                    TextProvider(R.string.modem_info_perform_upgrade_dialog_title),
                    TextProvider(R.string.modem_info_perform_upgrade_dialog_message),
                    Popup.Button(
                        R.string.ok,
                        "action_update",
                        Pair(
                            cli,
                            extra
                        )
                    ),
                    Popup.Button(R.string.annulla, "dismiss")
                ),
            false
        )
    }
}
