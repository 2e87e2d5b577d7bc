package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import app.ticket.AssistanceItem
import app.ticket.OpenTicketData
import app.ui.components.AdapterItem
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment.Companion.TicketType

/** The ticket form: the modem's access state, then the form of the ticket's type filled from the user and the line. */
object TicketOpenViewList {

    /** [onConfirm] gets the form's data now and on every edit; the button sends "confirm_open_ticket". */
    fun create(type: TicketType, user: User, line: ModemLine, onConfirm: (OpenTicketData) -> Unit): List<AdapterItem<*>> {
        val data = OpenTicketData(
            line.userLine!!,
            "${user.name} ${user.surname}",
            user.phoneNumber,
            user.email,
            TimModemApplication.getInstance().getString(R.string.assistance_ticket_diagnose_open_ticket_availability_value1),
            type,
            "",
            "SMS",
            false
        )
        onConfirm(data)
        return listOf(
            AssistanceItem.ModemAccessStatusItem(),
            AssistanceItem.OpenTicketItem(data, type, onConfirm, Action.Generic("confirm_open_ticket"))
        )
    }
}
