// Stand-in for the operator platform's remote read of a line's modem (the gateways' modemmngr
// wifi/v2/info/result, cbe/bu/tim/modem/wifi/info/result for business lines): each line's modem as the
// platform last read it over its management channel, kept as state and answered as the platform's XML (root "ag").
package backend

/** A line's modem as the platform reads it: its identity, its internet session and its Wi-Fi networks. */
data class PlatformModem(val model: String, val vendor: String, val serial: String, val software: String,
    @Volatile var pppState: String = "Attiva", val networks: MutableList<Network> = mutableListOf()) {

    /** A Wi-Fi network of the modem; [tipo] names its band as the platform does ("Wi-Fi 2.4 GHz", "Wi-Fi 5 GHz Ospiti"). */
    data class Network(val tipo: String, var ssid: String, var key: String, var on: Boolean = true, val security: String = "WPA2-Personal")

    /** The platform's XML of this modem, read for the line [tgu]. */
    fun xml(tgu: String): String = buildString {
        append("<ag><cli>$tgu</cli><modelloModem>$model</modelloModem><vendorModem>$vendor</vendorModem>")
        append("<serialNumber>$serial</serialNumber><softwareVersion>$software</softwareVersion>")
        append("<statoSessionePPPDati>$pppState</statoSessionePPPDati>")
        networks.forEach { n ->
            append("<accessPoint><tipo>${n.tipo}</tipo><SSID>${esc(n.ssid)}</SSID><wifiStatus>${if (n.on) "Attivo" else "Disattivo"}</wifiStatus>")
            append("<securityModeEnabled>${n.security}</securityModeEnabled><keyPassphrase>${esc(n.key)}</keyPassphrase></accessPoint>")
        }
        append("</ag>")
    }

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}

/**
 * The answer to a Wi-Fi info read of the line [tgu] (padded to twelve digits): the XML of the modem that
 * [modems] (line number -> modem) holds for it, or the platform's error for a line whose modem it never read.
 */
fun wifiInfoResult(modems: Map<String, PlatformModem>, tgu: String?): Map<String, String> {
    val modem = modems.entries.firstOrNull { it.key.padStart(12, '0') == tgu }?.value
        ?: return mapOf("errorCode" to "404", "errorDescription" to "no modem read for ${tgu.orEmpty()}")
    return mapOf("errorCode" to "000", "errorDescription" to "", "xmlDataResponse" to modem.xml(tgu!!))
}
