/*
 * Holds one shared TrackInfo for the devices-by-location page, under Modem and Dispositivi.
 */
package app.tracking

object DevicesLocationTrack {
    val devicesLocation = TrackInfo("187:Modem:Dispositivi per Ubicazione",
        "Modem", "Dispositivi",
        "Ubicazione")
}
