/*
 * Recognizes repeaters among UPnP discovery entries by matching them against a fixed table. Each
 * Repeater pairs a manufacturer group and a RepeaterDevice type with one or more RepeaterEntry
 * patterns, and a device belongs to that Repeater if any of its patterns matches. The companion's
 * findRepeater walks the table in order and returns the first matching row, so row order decides
 * which type a device gets when several rows match.
 */
package it.ixdevex.centoottantasette.model.modem

import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice

/**
 * One table row: the manufacturer group and device type reported when any of its entry patterns
 * matches.
 */
data class Repeater(
    val manufacturer: RepeaterManufacturer,
    val type: RepeaterDevice.Type,
    val entry: List<RepeaterEntry>
) {
    /**
     * True when at least one pattern in entry matches the device; an empty entry list would never
     * match.
     */
    fun isRepeater(device: UpnpEntry): Boolean = entry.any { it.isInRepeaterModelList(device) }

    enum class RepeaterManufacturer {
        FRITZBOX,
        ZTE,
        SERCOMM,
        TECHNICOLOR
    }

    /**
     * One pattern describing how a repeater model appears in UPnP discovery data.
     */
    data class RepeaterEntry(
        val friendlyName: String = "",
        val manufacturer: String = "",
        val modelDescription: String = "",
        val modelName: String = "",
        val modelNumber: String = "",
        val deviceType: String = ""
    ) {
        fun isInRepeaterModelList(device: UpnpEntry): Boolean {
            // deviceType must equal deviceTypeComplete exactly unless it is empty, which acts as a
            // wildcard; manufacturer and modelName are case-sensitive substring checks, so an
            // empty value matches any device. Example: the pattern with manufacturer "Sercomm" and
            // modelName "RP562B" matches a device reporting "Sercomm Corp." and "RP562B" whatever
            // its device type.
            return ((deviceType.isEmpty() || device.deviceTypeComplete == deviceType) &&
                    device.manufacturer.contains(manufacturer) &&
                    device.modelName.contains(modelName))
        }
    }

    companion object {
        /**
         * Scans REPEATER_LIST in declaration order and returns the first Repeater with a matching
         * pattern, or null if none matches.
         */
        fun findRepeater(device: UpnpEntry): Repeater? = REPEATER_LIST.find { it.isRepeater(device) }

        /**
         * Checks the whole table, unlike the instance isRepeater, which checks only one row.
         */
        fun isRepeater(device: UpnpEntry): Boolean = findRepeater(device) != null

        /**
         * Fixed lookup table. Because findRepeater stops at the first hit, a row placed earlier
         * wins over any later row that also matches.
         */
        private val REPEATER_LIST = listOf(
            Repeater(
                RepeaterManufacturer.FRITZBOX,
                RepeaterDevice.Type.FritzboxWlanRepeater,
                entry = listOf(
                    RepeaterEntry(
                        manufacturer = "AVM Berlin",
                        modelName = "FRITZ!WLAN Repeater",
                        deviceType = "urn:schemas-upnp-org:device:fritzbox:1",
                    )
                )
            ),
            Repeater(
                RepeaterManufacturer.FRITZBOX,
                RepeaterDevice.Type.FritzboxRepeater,
                entry = listOf(
                    RepeaterEntry(
                        manufacturer = "AVM Berlin",
                        modelName = "FRITZ!Repeater",
                        deviceType = "urn:schemas-upnp-org:device:fritzbox:1",
                    )
                )
            ),
            Repeater(
                RepeaterManufacturer.FRITZBOX,
                RepeaterDevice.Type.Fritzbox1750E,
                entry = listOf(
                    RepeaterEntry(
                        manufacturer = "AVM Berlin",
                        modelName = "FRITZ!WLAN Repeater 1750E",
                        deviceType = "urn:schemas-upnp-org:device:fritzbox:1",
                    )
                )
            ),
            Repeater(
                RepeaterManufacturer.FRITZBOX,
                RepeaterDevice.Type.Fritzbox2400,
                entry = listOf(
                    RepeaterEntry(
                        manufacturer = "AVM Berlin",
                        modelName = "FRITZ!Repeater 2400",
                        deviceType = "urn:schemas-upnp-org:device:fritzbox:1",
                    )
                )
            ),
            // ZTE
            Repeater(
                RepeaterManufacturer.ZTE,
                RepeaterDevice.Type.ZteH196A,
                listOf(
                    RepeaterEntry(
                        friendlyName = "Repeater TIM",
                        manufacturer = "ZTE",
                        modelName = "H196A V9"
                    )
                )
            ),
            Repeater(
                RepeaterManufacturer.SERCOMM,
                RepeaterDevice.Type.SercommRP562B,
                listOf(
                    RepeaterEntry(
                        friendlyName = "Repeater TIM",
                        manufacturer = "Sercomm",
                        modelName = "RP562B"
                    )
                )
            ),
            Repeater(
                RepeaterManufacturer.TECHNICOLOR,
                RepeaterDevice.Type.TechnicolorOWA0131,
                listOf(
                    RepeaterEntry(
                        friendlyName = "Repeater_TIM",
                        manufacturer = "Technicolor",
                        modelName = "Repeater_TIM"
                    ),
                    RepeaterEntry(
                        friendlyName = "Repeater TIM",
                        manufacturer = "Technicolor",
                        modelName = "OWA0131"
                    )
                )
            )
        )
    }
}
