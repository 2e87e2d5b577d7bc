/*
 * Holds one TrackInfo constant for the info page in the Altro area.
 */
package app.tracking

object InfoTracking {
    val info = TrackInfo("187:Altro:Info", "Altro", "Info")
}
