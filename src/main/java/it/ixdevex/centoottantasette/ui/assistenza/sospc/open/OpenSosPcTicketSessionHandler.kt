package it.ixdevex.centoottantasette.ui.assistenza.sospc.open

import it.ixdevex.centoottantasette.R

// Shows the loading indicator when the request is subscribed
internal class OpenSosPcTicketSessionHandler(private val viewModel: OpenSosPcTicketFragmentViewModel) : (w6.b_2) -> Unit {

    /**
     * The event's contents are ignored. Every event shows the loading indicator with the
     * errSession text.
     */
    override fun invoke(event: w6.b_2) {
        viewModel.showLoading(R.string.errSession)
    }
}
