/*
 * Holds one TrackInfo for the VoIP app link, with sottosezione2 App Telefono.
 */
package app.tracking

object VoipAppTrack {
    val voipApp = TrackInfo("187:Altro:VoIP App", "Altro", "App Telefono")
}
