/*
 * Holds one shared TrackInfo for the device details page, under Modem and Dispositivi.
 */
package app.tracking

object DevicesDetailsTrack {
    val devicesDetails = TrackInfo("187:Modem:Dispositivi Dettagli",
        "Modem", "Dispositivi",
        "Dispositivo dettagli")
}
