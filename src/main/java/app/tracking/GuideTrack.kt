/*
 * Holds the TrackInfo for a guide's page and its end, both under Utils.
 */
package app.tracking

object GuideTrack {
    val guide = TrackInfo("187:Guida", "Utils", "Guida")
    val guideEnd = TrackInfo("187:Guida Fine", "Utils", "Guida")
}
