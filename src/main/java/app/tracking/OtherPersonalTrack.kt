/*
 * Holds one shared TrackInfo for an Altro app link page, with sottosezione2 left empty.
 */
package app.tracking

object OtherPersonalTrack {
    val personalApp = TrackInfo("187:Altro:App TIM Personal",
        "Altro", "App TIM Personal")
}
