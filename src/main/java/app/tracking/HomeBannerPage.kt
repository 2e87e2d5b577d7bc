/*
 * Holds one shared TrackInfo for the Home banner, with sottosezione2 left empty.
 */
package app.tracking

object HomeBannerPage {
    val info = TrackInfo("187:Home:Banner", "Home", "Banner")
}
