package it.ixdevex.centoottantasette.ui.modem

import android.content.DialogInterface
import app.helpers.getTextString
import logging.Logger
import com.google.android.material.textfield.TextInputEditText
import it.ixdevex.centoottantasette.data.modem.ModemFlow
import it.ixdevex.centoottantasette.model.modem.Modem

class RefreshLanClickListener(
    private val fragment: ModemFragment,
    private val passwordField: TextInputEditText,
    private val userField: TextInputEditText,
    private val host: String,
    private val type: Modem.Type,
    private val extra: String
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, i: Int) {
        val model = fragment.viewModel
        val password = passwordField.getTextString()
        val user = userField.getTextString()
        val modemFlow = model.modemManager.modemFlow
        // The password is masked in the log, and only the modem type is written out.
        Logger.log("refreshLanWithModemType(***, $type)")
        // The discovery is run again with the typed credentials, for the line the asking query
        // was made for ([extra], when it had one); the clicked button index i is ignored.
        modemFlow.loadCommands.onNext(if (extra.isEmpty()) ModemFlow.LoadCommand.DiscoverLine(password, user)
            else ModemFlow.LoadCommand.DiscoverLineByCli(extra, password))
    }
}
