/*
 * Replaces the view model's editData reference with each form update, which validateForm later
 * reads.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import ticketform.TicketData

/**
 * Mutator per l'oggetto TicketData nel CreateTicketFragmentViewModel.
 */
internal class DataTicketUpdater(private val viewModel: CreateTicketFragmentViewModel) : Function1<TicketData, Unit> {
    override fun invoke(data: TicketData) {
        viewModel.editData = data
    }
}
