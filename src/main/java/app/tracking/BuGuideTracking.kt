/*
 * Holds one TrackInfo constant for BU guides, filed under the Altro category.
 */
package app.tracking

object BuGuideTracking {

    val assistanceBu       = TrackInfo("187:Altro:Assistenza BU", "Altro", "Guide BU")
}
