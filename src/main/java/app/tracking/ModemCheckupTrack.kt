/*
 * Holds one shared TrackInfo for the modem checkup page, under Modem.
 */
package app.tracking

object ModemCheckupTrack {
    val checkup = TrackInfo("187:Modem:Checkup", "Modem",
        "Checkup", "Checkup")
}
