/*
 * Defines modem trouble-ticket events for the form, its result and its failure, all filed under
 * the Modem and Test Linea labels.
 */
package app.tracking

object ModemTicketTracking {
    // Form creazione ticket modem
    val modemTicketForm = TrackInfo(
        "187:Assistenza Tecnica:Modem Form Apertura TT",
        "Modem",
        "Test Linea",
        "Ticket"
    )
    // Esito creazione ticket modem
    val modemTicketResult = TrackInfo(
        "187:Assistenza Tecnica:Modem Esito Apertura TT",
        "Modem",
        "Test Linea",
        "Ticket"
    )
    /**
     * Differs from modemTicketResult only by the KO suffix.
     */
    val modemTicketKo = TrackInfo(
        "187:Assistenza Tecnica:Modem Esito Apertura TT KO",
        "Modem",
        "Test Linea",
        "Ticket"
    )
}
