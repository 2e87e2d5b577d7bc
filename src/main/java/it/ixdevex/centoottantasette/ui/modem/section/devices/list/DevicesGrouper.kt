/*
 * Builds the flat item list for the modem devices screen from a save response. LAN devices other
 * than the default gateway are grouped by a key the subclass chooses, and the groups are ordered
 * by that key. For each group, the status filter keeps all hosts, connected hosts or "Host"-type
 * hosts, and a non-empty result adds a group header plus host items. A second grouping of
 * hostsInfo by ubicazione, filtered the same way, feeds the optional footer. Subclasses supply the
 * key selector and every item factory, while this class decides order and inclusion.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import coverage.map.CoverageMapData
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.EthernetInfo

/**
 * GROUP must be Comparable because toSortedMap orders the groups by it.
 */
abstract class DevicesGrouper<GROUP : Comparable<GROUP>, ITEM> {

    abstract fun groupKeySelector(): (AGHostInfo) -> GROUP

    abstract fun buildHostItems(
        hosts: List<AGHostInfo>,
        ethernetInfos: List<EthernetInfo>,
        userDeviceMacAddress: String
    ): kotlin.collections.ArrayList<ITEM>

    fun buildDeviceList(
        line: ModemLine,
        agSaveResponse: AGSaveResponse,
        accessType: AccessType,
        onlyConnected: DevicesModemViewModel.DevicesStatus,
        userDeviceMacAddress: String,
        footerVisible: Boolean,
        locations: CoverageMapData?
    ): List<ITEM> {
        // Prepara i dati host
        val hostsList = (agSaveResponse.host.lanDevices)
            .filterNot { it.isDefaultGateway }
        // Example: hosts keyed "B" and "A" come out as group A, then group B, and inside each
        // group a host whose MAC matches the user's device comes first.
        val deviceGroupsMap = hostsList
            .groupBy(groupKeySelector())
            .mapValues { entry -> prioritizeByMac(userDeviceMacAddress, entry.value) } // 1st level sort
            .toSortedMap() // 2nd level sort
            .filter { (_, hosts) -> hosts.isNotEmpty() }

        val foundItems = mutableListOf<ITEM>()
        for ((k, allHostsByKey) in deviceGroupsMap) {
            // A null ethernetInfos becomes an empty list, so buildHostItems always receives a
            // list.
            val ethernetInfo = agSaveResponse.ethernetInfos.orEmpty()
            val hostsByKey = allHostsByKey.filter { it.deviceType == "Host" }
            // The header counts are taken from the whole group, not from the filtered selection,
            // so the header shows connected out of total whatever the switch says.
            val connectedHostsByKey = allHostsByKey.filter { it.hostActive == "Connesso" }

            // Filtra in base al filtro dello switch
            val filteredHosts = when (onlyConnected) {
                DevicesModemViewModel.DevicesStatus.All -> allHostsByKey
                DevicesModemViewModel.DevicesStatus.Connected -> connectedHostsByKey
                // Unknown keeps only hosts whose deviceType is exactly "Host".
                DevicesModemViewModel.DevicesStatus.Unknown -> hostsByKey
            }

            // Mostra giusta quantità di device
            val groupListItems =
                filteredHosts.takeIf { it.isNotEmpty() }?.let { hosts ->
                    buildList {
                        // crea header per il gruppo e aggiunge il numero di device connessi
                        add(createGroupHeader(k, connectedHostsByKey.size, allHostsByKey.size))

                        // crea device di tipo host in base al filtro
                        val hostItems = buildHostItems(hosts, ethernetInfo, userDeviceMacAddress)

                        // Aggiunge i risultati dalla lista degli host alla stessa lista
                        addAll(1, hostItems)
                    }
                }

            // A group whose filtered selection is empty contributes nothing, not even its header.
            groupListItems?.let { items ->
                foundItems.addAll(items)
            }
        }

        // The footer data comes from hostsInfo rather than lanDevices, and it is grouped by
        // ubicazione instead of the subclass key.
        val hostsResponseSize = agSaveResponse.hostsInfo.filterNot { it.isDefaultGateway }
        val hostsResponseData = hostsResponseSize.groupBy(
            keySelector = { hostInfo -> hostInfo.ubicazione }
        )
            .mapValues { entry -> prioritizeByMac(userDeviceMacAddress, entry.value) } // 1st level sort
            .toSortedMap() // 2nd level sort
            .filter { (_, hosts) -> hosts.isNotEmpty() }

        val onlyHostsResponseDevices = hostsResponseData.mapValues { hostByLocation ->
            hostByLocation.value.filter { hosts ->
                hosts.hostActive == "Connesso"
            }
        }

        val onlyHostTypeResponseDevices = hostsResponseData.mapValues { hostByLocation ->
            hostByLocation.value.filter { hosts ->
                hosts.deviceType == "Host"
            }
        }

        // Filtra in base al filtro dello switch
        val filterMap = when (onlyConnected) {
            DevicesModemViewModel.DevicesStatus.All -> hostsResponseData
            DevicesModemViewModel.DevicesStatus.Connected -> onlyHostsResponseDevices
            DevicesModemViewModel.DevicesStatus.Unknown -> onlyHostTypeResponseDevices
        }

        // Add map item if needed
        // Mostra il footer in quanto necessario
        val footerItem = createFooterItem(locations, filterMap)
            .takeIf { footerVisible }
            ?.let { listOf(it) } ?: emptyList()

        // genera voci di stato in base al filtro
        val statusItems = if (foundItems.isEmpty()) listOf(createStatusItem(onlyConnected)) else foundItems

        // Final order: the footer (only if footerVisible and the factory returned non-null), then
        // the group items or a single status item when no group survived, then the leading item,
        // then the header item. Example: with the Connected filter and nothing connected, the
        // result is [status, leading, header].
        return footerItem + statusItems + createLeadingItem() + createHeaderItem()
    }


    // Funzioni da definire nelle sottoclassi
    abstract fun createHeaderItem(): ITEM

    abstract fun createLeadingItem(): ITEM

    abstract fun createStatusItem(devicesStatus: DevicesModemViewModel.DevicesStatus): ITEM

    abstract fun createGroupHeader(
        groupKey: GROUP,
        connectedCount: Int,
        totalCount: Int
    ): ITEM

    /**
     * Returning null leaves the footer out even when footerVisible is true.
     */
    abstract fun createFooterItem(coverageMapData: CoverageMapData?, hostsByLocation: Map<String, List<AGHostInfo>>): ITEM?

    fun prioritizeByMac(mac: String, hosts: List<AGHostInfo>): List<AGHostInfo> {
        // partition keeps the original order within both halves, and the comparison ignores case,
        // so "AA:BB" matches "aa:bb". Several matching hosts would all move to the front.
        val ( first, second ) = hosts.partition { it.macAddress.equals(mac, ignoreCase = true) }
        return first + second
    }

}
