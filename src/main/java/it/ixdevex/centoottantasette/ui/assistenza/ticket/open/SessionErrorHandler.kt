package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import it.ixdevex.centoottantasette.R

/**
 * Handler della creazione del ticket: mostra il messaggio R.string.unknow_error.
 */
private class SessionErrorHandler(private val viewModel: CreateTicketFragmentViewModel) : Function1<w6.b_2, Unit> {

    /**
     * Ignores the argument and always shows the generic unknown-error message.
     */
    override fun invoke(p1: w6.b_2) {
        viewModel.showError(R.string.unknow_error)
    }

}
