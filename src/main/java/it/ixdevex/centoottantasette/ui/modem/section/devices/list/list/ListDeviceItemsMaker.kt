/*
 * Turns the modem's host records into row models for the devices list, along with header, status,
 * access status, empty, spacer and divider rows. The base class groups hosts by the InterfaceType
 * that groupKeySelector returns. createHeaderItem turns that same key back into a section title.
 * makeDeviceItems works out each host's display name, signal icon, rate text and badges from its
 * activity and data rate level. The device type table is read from the session config once, when
 * the maker is built.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.list.list

import grouping.DeviceGroup
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.InterfaceType
import it.ixdevex.centoottantasette.extensions.interfaceType
import it.ixdevex.centoottantasette.extensions.rateMetrics
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.ui.accessstatus.AccessStatus
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DeviceItemsMaker
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.list.DeviceListItems.Item.AccessStatusItem
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.list.DeviceListItems.Item.DeviceItem
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.list.DeviceListItems.Item.DevicesStatusItem
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.list.DeviceListItems.Item.DividerItem
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.list.DeviceListItems.Item.EmptyItem
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.list.DeviceListItems.Item.InterfaceHeaderItem
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.list.DeviceListItems.Item.SpacerItem
import resources.AppStrings

class ListDeviceItemsMaker(private val appStrings: AppStrings) : DeviceItemsMaker() {
    /**
     * This is a snapshot of the config taken at construction, so later config changes are not seen
     * here; canShowDetail looks up host.deviceClass in it.
     */
    private val deviceTypes = Session.config.value.modem.deviceClass2tipoDispositivo.devices

    /**
     * The key must stay an InterfaceType, because createHeaderItem casts the group key to that
     * type.
     */
    override val groupKeySelector: (AGHostInfo) -> InterfaceType = { it.interfaceType }

    override
    fun createAccessStatusItem(accessStatus: AccessStatus): Any = AccessStatusItem(accessStatus)

    override
    fun makeDeviceItems(userDeviceMacAddress: String, hosts: List<AGHostInfo>) = hosts.map { host ->
        val (rateValueResId, rateUnitResId) = host.rateMetrics(userDeviceMacAddress)
        // Strip discovery-protocol prefixes from the reported device name
        val name = host.deviceName?.let {
            // The prefixes are removed wherever they occur, not only at the start, so
            // "UPnP:Printer" becomes "Printer". A null or empty deviceName falls back to hostName,
            // and then to an empty string.
            if (it.isNotEmpty()) it.replace("UPnP:", "").replace("Bonjour:", "").replace("ONVIF:", "") else null
        } ?: host.hostName.orEmpty()
        // 0 when the host is inactive or its data rate level is unknown
        val dataRateIconResId = if (host.isActive) {
            // Any level other than the three listed, including null, maps to 0. A 0 here later
            // selects the unknown icon and the online text.
            when (host.dataRate) {
                AGHostInfo.DataRateLevel.MAX -> R.drawable.signal_3
                AGHostInfo.DataRateLevel.MED -> R.drawable.signal_2
                AGHostInfo.DataRateLevel.MIN -> R.drawable.signal_1
                else -> 0
            }
        } else 0
        // Inactive hosts are dimmed to 0.3 alpha, and their signal, rate and mesh fields fall back
        // to offline values.
        DeviceItem(
            rateValueResId, rateUnitResId,
            alpha = if (host.isActive) 1f else 0.3f,
            macAddress = host.macAddress, name,
            ipAddress = host.ipAddress?.let { "IP $it" } ?: "IP -",
            rateSignalIndicator = if (host.isActive) {
                // For example, an active host at MED shows signal_2, an active host with an
                // unknown level shows signal_unknown, and any inactive host shows signal_0.
                if (dataRateIconResId > 0) dataRateIconResId else R.drawable.signal_unknown
            } else R.drawable.signal_0,
            rateDescription = if (host.isActive) {
                // With a known level, the text shows the larger of the two last rates, so 120 down
                // and 40 up gives "120 Mbps". Without one, it shows the online string.
                if (dataRateIconResId > 0) {
                    "${maxOf(host.lastDownlinkRate, host.lastUplinkRate)} Mbps"
                } else appStrings.getString(R.string.stringStatusOnline)
            } else appStrings.getString(R.string.stringStatusOffline),
            fivePointZGhsIconIsVisible = if (host.isActive) {
                val ifaceLink = host.interfaceLink.orEmpty()
                // True for an active host whose interfaceLink contains the character "5" anywhere.
                // The guest flag below is worked out whether or not the host is active.
                ifaceLink.contains("5")
            } else false,
            isConnectedOnGuestNetwork = host.interfaceLink.orEmpty().contains("ospiti", ignoreCase = true),
            isRemotedConnected = host.hostType == AGHostInfo.HostType.Mesh,
            meshConnectedDeviceIconResourceId = if (host.isActive) when (host.meshConnectedDevice) {
                "R1" -> R.drawable.mesh_r1
                "R2" -> R.drawable.mesh_r2
                "R3" -> R.drawable.mesh_r3
                "R4" -> R.drawable.mesh_r4
                "R5" -> R.drawable.mesh_r5
                else -> null
            } else null,
            canShowDetail = host.deviceType == "Host" && deviceTypes[host.deviceClass] != null
        )
    }

    override
    fun createStatusItem(status: DevicesModemViewModel.DevicesStatus): Any = DevicesStatusItem(status)

    override
    /**
     * The when needs no else because it covers all three InterfaceType values. A key of any other
     * type throws ClassCastException at the cast.
     */
    fun createHeaderItem(key: Comparable<*>, position: Int, count: Int): Any {
        return InterfaceHeaderItem(
            nameResourceId = when (key as InterfaceType) {
                InterfaceType.Ethernet -> R.string.stringConnectedByEthernetMode
                InterfaceType.Home -> R.string.stringOnline
                InterfaceType.Wifi -> R.string.stringConnectedByWifiMode
            }, position, count
        )
    }

    override
    /**
     * The group and context are ignored, and the same EmptyItem object is returned every time.
     */
    fun createEmptyItem(group: DeviceGroup, context: LinkedHashMap<*, *>): Any = EmptyItem

    override
    fun createSpacerItem(): Any = SpacerItem

    override
    fun createDividerItem(): Any = DividerItem
}
