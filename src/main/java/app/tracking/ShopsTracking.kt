/*
 * Holds one TrackInfo constant for the shops page under Altro.
 */
package app.tracking

object ShopsTracking {
    val shops = TrackInfo("187:Altro:Negozi", "Altro", "Negozi")
}
