/*
 * Holds one WiFiChannel and builds its SSID-change screen on demand, passing only the channel's
 * wifi type, never the channel itself, to ChangeSsidFragment.newInstance.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail

import androidx.fragment.app.Fragment

import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidFragment

internal class ChangeSsidFactory(private val channel: WiFiChannel) : () -> Fragment {

    override fun invoke(): Fragment {
        val wifiType = channel.getWifiType()
        return ChangeSsidFragment.newInstance(wifiType)
    }
}
