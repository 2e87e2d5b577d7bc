/*
 * Holds one WiFiChannel and, on each call, builds its detail screen by passing the whole channel
 * to WifiNetworkDetailFragment.newInstance.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network

import androidx.fragment.app.Fragment

import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail.WifiNetworkDetailFragment

internal class WifiChannelDetailFactory(private val channel: WiFiChannel) : () -> Fragment {

    override fun invoke(): Fragment {
        return WifiNetworkDetailFragment.newInstance(channel)
    }
}
