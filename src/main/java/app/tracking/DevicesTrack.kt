/*
 * Holds one shared TrackInfo for the devices tab, with sottosezione2 set to Tab.
 */
package app.tracking

object DevicesTrack {
    val devices = TrackInfo("187:Modem:Dispositivi", "Modem",
        "Dispositivi", "Tab")
}
