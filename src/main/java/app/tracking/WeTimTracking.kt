/*
 * Holds one TrackInfo constant for the WeTIM entry under Altro.
 */
package app.tracking

object WeTimTracking {

    val weTim               = TrackInfo("187:Altro:WeTIM",     "Altro",    "WeTIM")
}
