/*
 * One click handler whose target and action depend on kind. Kind 0 shows a warning popup through
 * the line-status fragment's view model, offering request_login or dismiss. Kind 1 clears the
 * key_et field found inside a view. Any other kind selects the SameName action on an SSID-change
 * fragment.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import android.view.View
import android.widget.EditText
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel

/**
 * target must have the exact type that its kind casts to, or each click throws ClassCastException.
 */
class LineClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as LineStatusModemFragment).viewModel.showPopup(
                Popup.multiple(
                    title = TextProvider(R.string.popup_title_warning),
                    message = TextProvider(R.string.modem_wifi_detail_not_logged),
                    *arrayOf(
                        Popup.Button(R.string.accedi, "request_login"),
                        Popup.Button(R.string.annulla, "dismiss"),
                    ),
                ), asFlow = false
            )

            // Kind 1 looks up key_et on every click, so target must be a view that contains that
            // field.
            1 -> (target as View).findViewById<EditText>(R.id.key_et).setText("")
            else -> (target as ChangeSsidFragment).selectAction(ChangeSsidViewModel.Action.SameName)
        }
    }
}
