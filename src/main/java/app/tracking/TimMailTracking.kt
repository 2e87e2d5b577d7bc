/*
 * Holds one TrackInfo constant for the TIM Mail entry under Altro.
 */
package app.tracking

object TimMailTracking {

    val timMail             = TrackInfo("187:Altro:TIM Mail",  "Altro",    "TIM Mail")
}
