/*
 * Holds one TrackInfo constant for sharing a floor plan from the modem section.
 */
package app.tracking

object FloorPlanShareTracking {
    val floorPlanShare = TrackInfo(
        "187:Modem:Planimetria Condividi",
        "Modem",
        "Planimetria",
        "Condividi"
    )
}
