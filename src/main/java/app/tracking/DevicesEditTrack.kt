/*
 * Holds four shared TrackInfo values for the device edit pages (name, location, type and
 * connection), all under Modem and Dispositivi.
 */
package app.tracking

/**
 * All four carry the same sezione and both subsections, so only pagina tells them apart.
 */
object DevicesEditTrack {
    val editName = TrackInfo("187:Modem:Dispositivi Modifica Nome",
        "Modem", "Dispositivi",
        "Dispositivo modifica")

    val editLocation = TrackInfo("187:Modem:Dispositivi Modifica Ubicazione",
        "Modem", "Dispositivi",
        "Dispositivo modifica")

    val editType = TrackInfo("187:Modem:Dispositivi Modifica Tipo",
        "Modem", "Dispositivi",
        "Dispositivo modifica")

    val editConnection = TrackInfo("187:Modem:Dispositivi Modifica Collegamento",
        "Modem", "Dispositivi",
        "Dispositivo modifica")
}
