/*
 * Asks for confirmation before a modem restart, or shows instead whatever popup the fragment's
 * buildPopup returns for this line and access type.
 */
package it.ixdevex.centoottantasette.ui.modem.section.info

import android.view.View
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

class RestartClickListener(
    private val fragment: InfoModemFragment,
    private val response: AGSaveResponse,
    private val line: Line?,
    private val accessType: AccessType
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cli comes from the response held since construction, so every click sends the same
        // cli.
        val cli = response.getCLI()
        // isHomeLine is true for any non-null line, and a null line counts as not a home line when
        // buildPopup decides.
        val isHomeLine = line != null

        // A popup from buildPopup takes precedence; only when it returns null is the restart
        // confirmation shown, with OK carrying the cli under "action_restart".
        fragment.viewModel.showPopup(
            fragment.buildPopup(
                isHomeLine,
                accessType
            )
                ?: Popup.multiple(
                    TextProvider(R.string.modem_info_restart_dialog_title),
                    TextProvider(R.string.modem_info_restart_dialog_message),
                    Popup.Button(
                        R.string.ok,
                        "action_restart",
                        cli
                    ),
                    Popup.Button(R.string.annulla, "dismiss")
                ),
            false
        )
    }
}
