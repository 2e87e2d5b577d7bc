/*
 * Writes both SSIDs, the other band and the room name into a given Bundle under fixed string keys.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import android.os.Bundle

import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand

private class WifiCoverageMeasureArgs(
    private val currentSsid: String,
    private val otherSsid: String,
    private val otherBand: WifiBand,
    private val roomName: String,
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("current_ssid", currentSsid)
        bundle.putString("other_ssid", otherSsid)
        // The band goes in as Serializable, so readers must fetch it with getSerializable and this
        // key.
        bundle.putSerializable("other_band", otherBand)
        bundle.putString("room_name", roomName)
    }
}
