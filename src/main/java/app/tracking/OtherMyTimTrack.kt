/*
 * Holds one shared TrackInfo for an Altro app link page, with sottosezione2 left empty.
 */
package app.tracking

object OtherMyTimTrack {
    val myTimApp = TrackInfo("187:Altro:App MyTIM", "Altro", "App MyTIM")
}
