/*
 * Holds one shared TrackInfo for the device delete page, under Modem and Dispositivi.
 */
package app.tracking

object DevicesDeleteTrack {
    val devicesDelete = TrackInfo("187:Modem:Dispositivi Elimina",
        "Modem", "Dispositivi", "Dispositivo Elimina")
}
