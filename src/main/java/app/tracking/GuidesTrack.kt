/*
 * Holds one shared TrackInfo for the guides page, with sottosezione2 left empty.
 */
package app.tracking

object GuidesTrack {
    val guides = TrackInfo("187:Altro:Guide", "Altro", "Guide")
}
