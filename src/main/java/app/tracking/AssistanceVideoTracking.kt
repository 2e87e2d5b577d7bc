/*
 * Holds one TrackInfo constant for the technical-assistance video screen event.
 */
package app.tracking

object AssistanceVideoTracking {

    val video             = TrackInfo("187:Assistenza Tecnica:Video",   "Assistenza Tecnica",    "Video")
}
