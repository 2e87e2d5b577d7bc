/*
 * Holds the success and failure TrackInfo for device sync; the two differ only in pagina.
 */
package app.tracking

object DevicesSyncTrack {
    val syncOk = TrackInfo("187:Modem:Dispositivi Sync OK",
        "Modem", "Dispositivi", "Sync")
    val syncKo = TrackInfo("187:Modem:Dispositivi Sync KO",
        "Modem", "Dispositivi", "Sync")
}
