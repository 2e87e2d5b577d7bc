/*
 * Describes a device found on the network, with a priority, an address and model details.
 * hostInfoName derives a display label from the model string and falls back to name.
 */
package it.ixdevex.centoottantasette.model.modem

interface DiscoveryEntry {

    /**
     * The default priorities sit just below Int.MAX_VALUE, one apart, so numerically the
     * WS-Discovery default is greater than the Bonjour default, which is greater than the UPnP
     * default.
     */
    companion object {
        private const val PRIORITY_DEFAULT = Int.MAX_VALUE
        const val PRIORITY_DEFAULT_WSDISCOVERY = Int.MAX_VALUE - 1
        const val PRIORITY_DEFAULT_BONJUR = Int.MAX_VALUE - 2
        const val PRIORITY_DEFAULT_UPNP = Int.MAX_VALUE - 3
    }

    val priority: Int

    var ip: String

    val modello: String

    val name: String

    val SO: String

    val hostInfoName: String
        get() {
            val modelName: String
            // All matches are case-sensitive. A Technicolor model with AGCOMBO or "Modem Telecom
            // AG plus" gets the DLNA label, and one with AGEVO or AGHP gets the 5 GHz label. Every
            // other model returns name.
            if (modello.contains("Technicolor", ignoreCase = false)) {
                modelName = if (modello.contains("AGCOMBO", ignoreCase = false) ||
                    modello.contains("Modem Telecom AG plus", ignoreCase = false)
                ) {
                    "Modem TIM Server DLNA"
                } else if (modello.contains("AGEVO", ignoreCase = false) ||
                    modello.contains("AGHP", ignoreCase = false)
                ) {
                    "Modem TIM Wi-Fi 5 GHz"
                } else {
                    name
                }
                return modelName
            }
            return name
        }
}
