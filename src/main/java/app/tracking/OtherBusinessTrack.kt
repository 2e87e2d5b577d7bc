/*
 * Holds one shared TrackInfo for an Altro app link page, with sottosezione2 left empty.
 */
package app.tracking

object OtherBusinessTrack {
    val businessApp = TrackInfo("187:Altro:App TIM BUSINESS",
        "Altro", "App TIM BUSINESS")
}
