/*
 * Holds one shared TrackInfo for the WPS page, with sottosezione2 set to WPS Start.
 */
package app.tracking

object ModemWpsPage {
    val info = TrackInfo("187:Modem:WPS",
        "Modem", "WPS", "WPS Start")
}
