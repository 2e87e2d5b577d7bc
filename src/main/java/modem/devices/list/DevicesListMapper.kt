/*
 * Turns modem host records into list items for a devices screen by filling in the hooks of
 * DevicesGrouper. Each host becomes one Item.Device, and its look depends on whether the host is
 * active. Active hosts get a speed icon and status text from the data-rate level or the ethernet
 * bitrate. Inactive hosts are dimmed and get fixed off-state values. Headers, status, footer and
 * leading items are built from fixed Item variants, and the gateway check reads a device-class map
 * taken from the config state when the mapper is built.
 */
package modem.devices.list

import androidx.compose.animation.core.SyncTrackingLambdas
import app.dispatch2.ModemStateStore
import app.helpers.getEthernetBitRate
import app.helpers.deviceIconForHost
import app.modem.AppStrings
import coverage.map.CoverageMapData
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.extensions.InterfaceType
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.EthernetInfo
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesGrouper
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel
import modem.devices.list.DevicesListAdapter.Item
import kotlin.math.max

class DevicesListMapper(
    private val appStrings: AppStrings
) : DevicesGrouper<InterfaceType, Any>() {

    /**
     * Read once, when the mapper is created, so later config changes are not seen here. The cast
     * throws if the config state holds anything other than a Config.
     */
    private val deviceTypes: Map<String, String> =
        (ModemStateStore.configState.get() as Config).modem.deviceClass2tipoDispositivo.devices

    private val cache = SyncTrackingLambdas(20)

    /**
     * At runtime only the function type itself is checked, not its argument and result types, so a
     * wrong key type would only show up where the grouper uses the key.
     */
    @Suppress("UNCHECKED_CAST")
    override fun groupKeySelector(): (AGHostInfo) -> InterfaceType = cache as (AGHostInfo) -> InterfaceType


    /**
     * Keeps the input order and size, with exactly one item per host and no filtering;
     * userDeviceMacAddress is used only to pick the icons.
     */
    override fun buildHostItems(
        list: List<AGHostInfo>,
        connectedInSameLocation: List<EthernetInfo>,
        userDeviceMacAddress: String
    ): ArrayList<Any> =
        ArrayList(list.map { host ->
            val iconResLeft = R.drawable.r1
            val iconResCenter1 = R.drawable.r2
            val iconResCenter2 = R.drawable.r3
            val iconResCenter3 = R.drawable.r4
            val iconResCenter4 = R.drawable.r5

            // In both branches the first icon of the pair becomes imageRes and the second becomes
            // imageOverlayRes.
            val (iconResActive, iconResInactive) = host.deviceIconForHost(userDeviceMacAddress)

            // A null or empty deviceName falls back to hostName, then to "". The prefixes are
            // removed anywhere in the text, so "UPnP:Printer" becomes "Printer" and "Bonjour:"
            // alone becomes "".
            val deviceName = host.deviceName?.takeIf { it.isNotEmpty() }?.let {
                it.replace("UPnP:", "").replace("Bonjour:", "").replace("ONVIF:", "")
            } ?: host.hostName ?: ""
            val ipString = host.getIPAddress()?.let { "IP $it" } ?: "IP -"
            val isGuestNetwork = host.interfaceLink.contains("ospiti", ignoreCase = true)
            val isMesh = host.hostType == AGHostInfo.HostType.Mesh

            // Needs deviceType to be exactly "Host" and deviceClass to be a key of deviceTypes.
            // The result is passed on as hasSuggestion for active and inactive hosts alike.
            val isGateway = host.deviceType == "Host" &&
                    deviceTypes[host.deviceClass] != null

            if (host.isActive) {
                // Any "5" in the link text counts as 5 GHz, so "Wi-Fi 5 GHz" gives true, and a
                // null link gives false.
                val isWifi5Ghz = host.interfaceLink?.contains("5") == true
                val bandLabel = host.interfaceLink ?: "Wi-Fi 2.4 GHz"
                val isMlo = host.mloActive
                val ethernetBitrate = host.getEthernetBitRate(connectedInSameLocation)
                val signalLevel = host.dataRate
                // Senza livello di data rate si usa il bitrate: >= 1000 verde, 1..999 giallo, altrimenti nessuna icona
                val signalResId = when (signalLevel) {
                    AGHostInfo.DataRateLevel.MAX -> R.drawable.ic_led_green_speed1
                    AGHostInfo.DataRateLevel.MED -> R.drawable.ic_led_green_speed2
                    AGHostInfo.DataRateLevel.MIN -> R.drawable.ic_led_green_speed3
                    else -> {
                        when {
                            // A non-numeric bitrate counts as 0, so "abc" gives no icon, while
                            // "1000" gives the green icon and "100" gives the yellow one.
                            ethernetBitrate.isNotEmpty() && (ethernetBitrate.toIntOrNull()
                                ?: 0) >= 1000 -> R.drawable.ic_led_green_speed1

                            ethernetBitrate.isNotEmpty() &&
                                    (ethernetBitrate.toIntOrNull() ?: 0) in 1..999 -> R.drawable.ic_led_yellow_speed
                            else -> 0
                        }
                    }
                }

                // A signalResId of 0 means no speed icon, so the status falls back to the verified
                // image and the connected string.
                Item.Device(
                    imageRes = iconResActive,
                    imageOverlayRes = iconResInactive,
                    imageAlpha = 1.0f,
                    mac = host.macAddress,
                    name = deviceName,
                    ip = ipString,
                    statusImage = if (signalResId > 0) signalResId else R.drawable.ic_default_status_verified,
                    statusText = when {
                        // With an icon, the ethernet bitrate wins, e.g. "940 Mbps". Otherwise the
                        // larger of the two last rates is shown, so downlink 300 and uplink 50
                        // give "300 Mbps".
                        signalResId > 0 && ethernetBitrate.isNotEmpty() -> "$ethernetBitrate Mbps"
                        signalResId > 0 -> "${
                            max(
                                host.lastDownlinkRate,
                                host.lastUplinkRate
                            )
                        } Mbps"

                        else -> appStrings.getString(R.string.modem_devices_connected_on)
                    },
                    is5gVisible = isWifi5Ghz,
                    isGuest = isGuestNetwork,
                    isRepeaterMesh = isMesh,
                    meshTag = when (host.meshConnectedDevice) {
                        "R1" -> iconResLeft
                        "R2" -> iconResCenter1
                        "R3" -> iconResCenter2
                        "R4" -> iconResCenter3
                        "R5" -> iconResCenter4
                        else -> null
                    },
                    parentMeshTag = when (host.parentMeshConnectedDevice) {
                        "R1" -> iconResLeft
                        "R2" -> iconResCenter1
                        "R3" -> iconResCenter2
                        "R4" -> iconResCenter3
                        "R5" -> iconResCenter4
                        else -> null
                    },
                    hasSuggestion = isGateway,
                    interfaceType = bandLabel,
                    isMlo = isMlo,
                )
            } else {
                // Alpha 0.3 dims the icon; mesh tags are cleared, the band is forced to the
                // default, and 5 GHz and MLO are off. Name, IP, guest and mesh flags still come
                // from the host.
                Item.Device(
                    imageRes = iconResActive,
                    imageOverlayRes = iconResInactive,
                    imageAlpha = 0.3f,
                    mac = host.macAddress,
                    name = deviceName,
                    ip = ipString,
                    statusImage = R.drawable.ic_default_status_not_available,
                    statusText = appStrings.getString(R.string.modem_devices_connected_off),
                    is5gVisible = false,
                    isGuest = isGuestNetwork,
                    isRepeaterMesh = isMesh,
                    meshTag = null,
                    parentMeshTag = null,
                    hasSuggestion = isGateway,
                    interfaceType = "Wi-Fi 2.4 GHz",
                    isMlo = false,
                )
            }
        })

    /**
     * Wraps the given status in Item.Empty, with no host data.
     */
    override fun createStatusItem(typeDevice: DevicesModemViewModel.DevicesStatus): Any = Item.Empty(typeDevice)

    override fun createGroupHeader(
        type: InterfaceType,
        activeCount: Int,
        totalCount: Int
    ): Any =
        Item.Header(
            titleFormat = when (type) {
                // The when has no else branch, so a new InterfaceType value won't compile until it
                // gets a header string here.
                InterfaceType.Wifi -> R.string.modem_devices_header_wifi
                InterfaceType.Ethernet -> R.string.modem_devices_header_ethernet
                InterfaceType.Home -> R.string.modem_devices_header_home
            },
            connected = activeCount,
            size = totalCount,
        )

    /**
     * Both arguments are ignored, and the footer is always Item.Footer.
     */
    override fun createFooterItem(
        coverageMapData: CoverageMapData?,
        hostStatistics: Map<String, List<AGHostInfo>>
    ): Any = Item.Footer

    /**
     * The header slot gets Item.Leading, and the leading slot below gets Item.Wizard; neither
     * carries host data.
     */
    override fun createHeaderItem(): Any = Item.Leading

    override fun createLeadingItem(): Any = Item.Wizard
}
