/*
 * Holds one TrackInfo constant for the loyalty section under Altro.
 */
package app.tracking

object LoyaltyTracking {

    val loyalty             = TrackInfo("187:Altro:Loyalty",   "Altro",    "Loyalty")
}
