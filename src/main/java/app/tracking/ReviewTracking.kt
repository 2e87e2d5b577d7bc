/*
 * Defines the three answers to the review prompt (yes, no and never), all under the Utils and
 * Recensione labels.
 */
package app.tracking

object ReviewTracking {

    val reviewYes           = TrackInfo("187:Recensione:Si",   "Utils",    "Recensione")
    val reviewNo            = TrackInfo("187:Recensione:No",   "Utils",    "Recensione")
    val reviewNever         = TrackInfo("187:Recensione:Mai",  "Utils",    "Recensione")
}
