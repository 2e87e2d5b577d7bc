/*
 * Defines SOS PC ticket events in the order a user meets them: info, the ticket form, its result
 * and a failed result, all sharing one label set.
 */
package app.tracking

object SosTicketTracking {
    val sosInfo           = TrackInfo("187:Assistenza Tecnica:SOS Info",   "Assistenza Tecnica",  "SOSPC", "Ticket")
    val sosFormOpenTicket = TrackInfo("187:Assistenza Tecnica:SOS Form apertura TT", "Assistenza Tecnica", "SOSPC", "Ticket")
    val sosOpenTicketResult = TrackInfo("187:Assistenza Tecnica:SOS Esito apertura TT", "Assistenza Tecnica", "SOSPC", "Ticket")
    val sosOpenTicketKo     = TrackInfo("187:Assistenza Tecnica:SOS Esito apertura TT KO", "Assistenza Tecnica", "SOSPC", "Ticket")
}
