/*
 * Wraps one ticket row as a no-argument function that reports a Cancel action for that row.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

import it.ixdevex.centoottantasette.ui.base.ActionListener
import app.shared.core.ui.screens.assistance.tickets.TicketAdapter
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketFragment.Companion.ActionType

class TicketItemCancelAction(
    private val item: TicketAdapter.UiTicket.UiTicketItem,
    private val listener: ActionListener<TicketAdapter.Event>
) : () -> Unit {
    override fun invoke() {
        // Every call sends a new event carrying the same ticket.
        listener.onTicketAction(TicketAdapter.Event.TicketActionEvent(item.ticket, ActionType.Cancel))
    }
}
