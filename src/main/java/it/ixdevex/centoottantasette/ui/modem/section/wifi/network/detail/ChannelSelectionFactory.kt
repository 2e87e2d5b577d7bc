package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail

import androidx.compose.foundation.ModemSectionActions
import androidx.fragment.app.Fragment

import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

/**
 * Opens the channel selection screen for the channel's Wi-Fi type; the dispatcher's case 15 builds
 * it.
 */
internal class ChannelSelectionFactory(private val channel: WiFiChannel) : () -> Fragment {

    override fun invoke(): Fragment = ModemSectionActions(channel, 15).invoke() as Fragment
}
