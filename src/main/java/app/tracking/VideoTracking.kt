/*
 * Holds one TrackInfo constant for the video page under Altro.
 */
package app.tracking

object VideoTracking {

    val video             = TrackInfo("187:Altro:Video",   "Altro",    "Video")
}
