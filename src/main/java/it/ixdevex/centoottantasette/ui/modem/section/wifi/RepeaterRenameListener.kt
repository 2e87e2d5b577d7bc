/*
 * Dialog click listener that asks the fragment's view model to rename the given repeater to the
 * text typed into input.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import android.content.DialogInterface
import com.google.android.material.textfield.TextInputEditText
import app.helpers.getTextString
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice

class RepeaterRenameListener(
    val fragment: WifiModemFragment,
    val repeater: RepeaterDevice,
    val input: TextInputEditText?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The pressed button is not checked, and input must be non-null by the time the dialog is
        // clicked.
        fragment.viewModel.renameRepeater(repeater, input!!.getTextString())
    }
}
