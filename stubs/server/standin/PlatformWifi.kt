// Part of the loopback modem stand-in: the modem's Wi-Fi networks (and the modem itself) as the operator's platform reads and writes them
// over its management channel (setConfiguration's resources WIFI-1..4, which a Wi-Fi backup records and a restore
// writes back, and MODEM). Each variable is one of the modem's own settings: what the platform writes (a name, a key, an on/off,
// a restore) the modem holds, and what the modem holds the platform reads.
package standin

/**
 * The networks WIFI-1..4 of [modem] on its access points [aps], in order; [path] names the setting of an object
 * ("SSID" or "AccessPoint") of an access point and a parameter of it, in the vendor's data model; [modes] gives the platform's word
 * for each of the modem's own words for an encryption mode.
 */
internal fun platformWifi(modem: ModemStandIn, aps: List<Int>, modes: Map<String, String> = TR181_MODES, path: (String, Int, String) -> String) =
    aps.withIndex().associateTo(LinkedHashMap<String, MutableMap<String, String>>()) { (i, ap) -> "WIFI-${i + 1}" to PlatformNetwork(modem, mapOf(
        "SSID" to path("SSID", ap, "SSID"), "Enable" to path("SSID", ap, "Status"), "EncryptionKey" to path("AccessPoint", ap, "Security.KeyPassphrase"),
        "EncryptionMode" to path("AccessPoint", ap, "Security.ModeEnabled")), modes) }

/** The platform's word for each mode of a TR-181 access point's Security.ModeEnabled. */
internal val TR181_MODES = mapOf("WPA2-Personal" to "WPA-PSK AES", "WPA-WPA2-Personal" to "WPA-PSK TKIP-AES", "WPA2-WPA3-Personal" to "WPA3-WPA2",
    "WPA3-Personal" to "WPA3", "None" to "NESSUNA")

/**
 * The modem itself (resource MODEM): its UPnP switch and its software version are its settings at [upnp] and [software] (an
 * update installs the version written); a Password written becomes its admin password (a password reset).
 */
internal fun platformModem(modem: ModemStandIn, upnp: String, software: String) = object : PlatformNetwork(modem, mapOf("UPnP" to upnp, "SoftwareVersion" to software)) {
    override fun put(key: String, value: String) = if (key == "Password") modem.adminPassword.also { modem.adminPassword = value } else super.put(key, value)
}

/** One network: [paths] names the modem's setting of each variable; a variable that none names the platform keeps aside. */
internal open class PlatformNetwork(private val modem: ModemStandIn, private val paths: Map<String, String>, modes: Map<String, String> = emptyMap()) :
    AbstractMutableMap<String, String>() {
    private val aside = LinkedHashMap<String, String>()
    private val codes = CODES + ("EncryptionMode" to modes)

    override val entries: MutableSet<MutableMap.MutableEntry<String, String>>
        get() = LinkedHashMap(aside).apply { paths.forEach { (k, p) -> modem.state[p]?.let { put(k, codes[k]?.get(it) ?: it) } } }.entries

    override fun put(key: String, value: String): String? {
        val path = paths[key] ?: return aside.put(key, value)
        return modem.state.put(path, codes[key]?.entries?.firstOrNull { it.value == value }?.key ?: value)
    }

    companion object {
        /** The platform's word for each value of the modem's setting (the reverse on a write); other values pass as they are. */
        private val CODES = mapOf("Enable" to mapOf("Up" to "Abilitato", "Down" to "Disabilitato"), "UPnP" to mapOf("1" to "Abilitato", "0" to "Disabilitato"))
    }
}
