/*
 * Defines TouchID events: the yes, no and never answers to the login prompt, plus opening TouchID
 * from settings, all under the Utils label.
 */
package app.tracking

object TouchIdTracking {

    val touchIdYes          = TrackInfo("187:Login:TouchID Sì",  "Utils", "TouchID")
    val touchIdNo           = TrackInfo("187:Login:TouchID No",  "Utils", "TouchID")
    val touchIdNever        = TrackInfo("187:Login:TouchID Mai", "Utils", "TouchID")
    val touchIdSettings     = TrackInfo("187:Impostazioni:TouchID", "Utils", "TouchID")
}
