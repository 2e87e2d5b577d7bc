/*
 * Defines modem status events for LAN and CLI outcomes; all four carry the same Modem, Stato and
 * LAN labels, so only the event name tells them apart.
 */
package app.tracking

object LanStatusTracking {
    val lanKo = TrackInfo(
        "187:Modem:Stato LAN KO",
        "Modem",
        "Stato",
        "LAN"
    )
    val lanTryRemote = TrackInfo(
        "187:Modem:Stato LAN Try Remoto",
        "Modem",
        "Stato",
        "LAN"
    )
    val cliKo = TrackInfo(
        "187:Modem:Stato CLI KO",
        "Modem",
        "Stato",
        "LAN"
    )
    val cliUnknown = TrackInfo(
        "187:Modem:Stato CLI Unknown",
        "Modem",
        "Stato",
        "LAN"
    )
}
