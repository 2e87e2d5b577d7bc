/*
 * Holds one TrackInfo constant for the practices page under technical assistance.
 */
package app.tracking

object PracticesTracking {

    val practices           = TrackInfo("187:Assistenza Tecnica:Pratiche",    "Assistenza Tecnica",  "Pratiche")
}
