package it.ixdevex.centoottantasette.data.modem

import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice

/** The repeaters that the LAN discovery finds, one for each IP (as the D-Link step keeps them). */
internal object DiscoveryHelper {
    /** Adds [repeater] unless [repeaters] holds one at its IP; true when it was added. */
    fun addRepeater(repeaters: MutableList<RepeaterDevice>, repeater: RepeaterDevice): Boolean =
        repeaters.none { it.ip == repeater.ip }.also { if (it) repeaters.add(repeater) }
}
