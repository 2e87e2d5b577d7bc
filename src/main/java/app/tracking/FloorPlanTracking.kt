/*
 * Holds one TrackInfo constant for the floor-plan drawing screen.
 */
package app.tracking

object FloorPlanTracking {
    val floorPlan = TrackInfo(
        "187:Modem:Planimetria",
        "Modem",
        "Planimetria",
        "Disegno"
    )
}
