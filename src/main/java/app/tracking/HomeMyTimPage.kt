/*
 * Holds one shared TrackInfo for a Home app entry, with sottosezione2 left empty.
 */
package app.tracking

object HomeMyTimPage {
    val info = TrackInfo("187:Home:App MyTIM", "Home", "App MyTIM")
}
