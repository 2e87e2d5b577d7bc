/*
 * Turns modem host data into the items of a grouped device grid: device cells, placeholders,
 * location headers, a status item, a map footer, a spacer and a wizard item. buildHostItems maps
 * each active host to a cell with icon, opacity, name, mesh badge and suggestion flag. It then
 * pads the list with placeholders to a multiple of three. The device-type table behind the
 * suggestion flag is read once, from the config in ModemStateStore, when the mapper is built.
 */
package app.devicelist

import androidx.camera.core.impl.TwoNumberConcat
import app.dispatch2.ModemStateStore
import app.helpers.deviceIconForHost
import coverage.map.CoverageMapData
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.EthernetInfo
import app.devicelist.DevicesGridAdapter.Item
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesGrouper
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel

class DeviceListMapper : DevicesGrouper<String, Any>() {

    /**
     * This runs at construction, so the stored config must already be a Config by then, or the
     * cast throws.
     */
    val deviceTypes: Map<String, String> =
        (ModemStateStore.configState.get() as Config).modem.deviceClass2tipoDispositivo.devices

    val keySelector: (AGHostInfo) -> String = { it.ubicazione }

    /**
     * Returns the same stored selector (the host's location) on every call instead of building a new one.
     */
    override fun groupKeySelector(): Function1<AGHostInfo, String> = keySelector

    override fun buildHostItems(
        activeHosts: List<AGHostInfo>,
        historicalHosts: List<EthernetInfo>,
        userDeviceMacAddress: String
    ): ArrayList<Any> {
        // Inactive hosts are drawn at 0.3 alpha and active ones fully opaque.
        val activeDevices = activeHosts.map { host ->
            val (icon, iconOverlay) = host.deviceIconForHost(userDeviceMacAddress)

            // The name falls back from a non-empty deviceName to hostName, then to an empty
            // string. Only the codes R1 to R5 get a mesh badge. A suggestion is flagged only for
            // "Host" entries whose deviceClass has an entry in deviceTypes.
            Item.Device(
                imageRes = icon,
                imageOverlayRes = iconOverlay,
                viewAlpha = if (host.isActive) 1.0f else 0.3f,
                mac = host.getMACAddress(),
                name = host.deviceName?.takeIf { it.isNotEmpty() } ?: host.hostName ?: "",
                type = host.deviceType,
                meshTag = when (host.meshConnectedDevice) {
                    "R1" -> R.drawable.r1
                    "R2" -> R.drawable.r2
                    "R3" -> R.drawable.r3
                    "R4" -> R.drawable.r4
                    "R5" -> R.drawable.r5
                    else -> null
                },
                hasSuggestion = host.deviceType == "Host" && deviceTypes[host.deviceClass] != null
            )
        }

        // Fill the last row of the three-column grid
        val paddingCount = (3 - (activeHosts.size % 3)) % 3
        // For example, 7 hosts give (3 - 1) % 3 = 2 placeholders and 9 hosts give (3 - 0) % 3 = 0,
        // so the outer % 3 prevents a whole row of padding.
        val paddingItems = ArrayList<Any>(paddingCount).apply {
            repeat(paddingCount) {
                add(Item.Placeholder)
            }
        }

        // Device cells come first, followed by the placeholders.
        return (activeDevices + paddingItems) as ArrayList<Any>
    }

    override fun createStatusItem(typeDevice: DevicesModemViewModel.DevicesStatus): Any {
        return Item.EmptyDevices(typeDevice)
    }

    override fun createGroupHeader(locationName: String, activeCount: Int, totalCount: Int): Any {
        val location = locationName as String
        // A location equal to "abitazione", in any letter case, gets a warning header built by
        // TwoNumberConcat.concat from the counts with the "Senza ubicazione (" prefix, "/" and
        // ")". Any other location gets a plain header such as "Kitchen (2/5)".
        return if (location.equals("abitazione", ignoreCase = true)) {
            Item.WarningHeader(
                TwoNumberConcat.concat(
                    activeCount,
                    totalCount,
                    "Senza ubicazione (",
                    "/",
                    ")"
                )
            )
        } else {
            Item.Header(
                "$location ($activeCount/$totalCount)"
            )
        }
    }

    override fun createFooterItem(coverageMap: CoverageMapData?, location2MeshNodes: Map<String, List<AGHostInfo>>): Any {
        // A missing coverage map becomes an empty CoverageMapData. The mesh-node map is copied
        // into a LinkedHashMap, which keeps the source map's iteration order.
        return Item.Map(
            coverageMapJsonData = coverageMap ?: CoverageMapData(),
            hosts = LinkedHashMap<String, List<*>>(location2MeshNodes)
        )
    }

    override fun createHeaderItem(): Any {
        return Item.Spacer
    }

    override fun createLeadingItem(): Any {
        return Item.Wizard
    }
}
