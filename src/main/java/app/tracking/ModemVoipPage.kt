/*
 * Holds one shared TrackInfo for the modem VoIP page, with sottosezione2 left empty.
 */
package app.tracking

object ModemVoipPage {
    val info = TrackInfo("187:Modem:VoIP", "Modem", "VoIP")
}
