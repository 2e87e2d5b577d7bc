/*
 * Holds one shared TrackInfo for an Altro app link page, with sottosezione2 left empty.
 */
package app.tracking

object OtherIoTimTrack {
    val ioTimApp = TrackInfo("187:Altro:App IoTIM", "Altro", "App IoTIM")
}
