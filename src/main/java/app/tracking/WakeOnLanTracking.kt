/*
 * Defines Wake-on-LAN events: fixed ones for LAN and remote use, and a builder that adds an
 * outcome.
 */
package app.tracking

import it.ixdevex.centoottantasette.tracking.Const

object WakeOnLanTracking {
    /**
     * The name gets a space and okKo.value; remote=true yields the WoL:Remoto label, false yields
     * WoL:LAN.
     */
    fun wakeOnLanEvent(okKo: Const.Generic, remote: Boolean) = TrackInfo("187:Modem:Dispositivi WakeOnLAN " + okKo.value, "Modem", "Dispositivi", "WoL:" + if (remote) "Remoto" else "LAN")
    val lanDevice = TrackInfo("187:Modem:Dispositivi WakeOnLAN", "Modem", "Dispositivi", "WoL:LAN")
    val remoteDevice = TrackInfo("187:Modem:Dispositivi WakeOnLAN", "Modem", "Dispositivi", "WoL:Remoto")
}
