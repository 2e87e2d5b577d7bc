/*
 * Holds one shared TrackInfo for a Home app entry, with sottosezione2 left empty.
 */
package app.tracking

object HomeTimBusinessPage {
    val info = TrackInfo("187:Home:App TIM BUSINESS", "Home", "App TIM BUSINESS")
}
