/*
 * Defines remote modem status events: the check and its OK and KO outcomes, which share labels and
 * differ only by the name suffix.
 */
package app.tracking

object RemoteStatusTracking {
    val remoteStatus = TrackInfo(
        "187:Modem:Stato Remoto",
        "Modem",
        "Stato",
        "Remoto"
    )
    val remoteStatusOk = TrackInfo(
        "187:Modem:Stato Remoto OK",
        "Modem",
        "Stato",
        "Remoto"
    )
    val remoteStatusKo = TrackInfo(
        "187:Modem:Stato Remoto KO",
        "Modem",
        "Stato",
        "Remoto"
    )
}
