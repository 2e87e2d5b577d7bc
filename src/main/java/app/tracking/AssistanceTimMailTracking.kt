/*
 * Holds one TrackInfo constant for the technical-assistance TIM Mail screen event.
 */
package app.tracking

object AssistanceTimMailTracking {

    val timMail             = TrackInfo("187:Assistenza:TIM Mail",   "Assistenza Tecnica",    "TIM Mail")
}
