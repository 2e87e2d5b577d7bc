/*
 * Wraps a CreateTicketFragment receiver as a one-argument function. Each UiState passed in must be
 * Show, and its view list is submitted to the fragment's adapter.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import app.ui.components.GroupedAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to CreateTicketFragment.onNewState
internal class OnNewStateReference(receiver: Any) :
    FunctionReferenceImpl(
        1,
        receiver,
        CreateTicketFragment::class.java,
        "onNewState",
        "onNewState(Lit/ixdevex/centoottantasette/ui/assistenza/ticket/open/CreateTicketFragmentViewModel\$UiState;)V",
        0,
    ),
    Function1<CreateTicketFragmentViewModel.UiState, Unit> {
    override fun invoke(p0: CreateTicketFragmentViewModel.UiState) {
        val receiver = this.receiver as CreateTicketFragment
        // Only Show is handled, so any other UiState throws NoWhenBranchMatchedException instead
        // of being skipped.
        if (p0 !is CreateTicketFragmentViewModel.UiState.Show) {
            throw NoWhenBranchMatchedException()
        }
        (receiver.adapter.value as GroupedAdapter).submitList(p0.viewList)
    }
}
