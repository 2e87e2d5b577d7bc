/*
 * Holds one TrackInfo constant for tab use under the Altro labels.
 */
package app.tracking

object TabTracking {
    val tab = TrackInfo(
        "187:Altro:Tab",
        "Altro",
        "Tab"
    )
}
