/*
 * Holds one TrackInfo constant for the walls step of the floor plan.
 */
package app.tracking

object WallsTracking {
    val walls = TrackInfo(
        "187:Modem:Planimetria Pareti",
        "Modem",
        "Planimetria",
        "Pareti"
    )
}
