/*
 * Lambda that builds a new ResponseException with a fixed optTicket message on each call.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

internal val optTicketErrorFactory: () -> Throwable =
    { TicketFragmentViewModel.ResponseException("optTicket value != 0") }
