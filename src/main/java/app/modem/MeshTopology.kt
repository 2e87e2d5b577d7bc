/*
 * Builds the mesh topology of a modem save response and copies its link data onto repeater devices
 * and hosts, changing the response's mesh data, repeater list and host list in place.
 * applyMeshTopology is the entry point, and its steps must run in order. First it tags the nodes
 * as a tree, or clears the mesh data if any node stays untagged. It then links hosts to the nodes
 * by associated MAC, fills each repeater's link type, addresses and rates, and copies those onto
 * the repeater's host. For non-cloud responses it runs assignHostLinks, and it ends with
 * updateHostInfo for each repeater. Later steps read fields that earlier steps rewrote, such as a
 * device's recomputed 5 GHz MAC, which isHostOfDevice uses for matching.
 */
package app.modem

import androidx.compose.foundation.text.input.internal.ModemFieldHelpers
import app.discovery.ModemResponseMapper.toDataRateLevel
import app.helpers.equalsIgnoreCaseNonEmpty
import app.helpers.matchesWifiType
import app.helpers.orEmptyList
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import java.util.Locale

/**
 * Updates the host that belongs to a [RepeaterDevice] and the device's connection state from that host.
 *
 * A matching host of type Host becomes a Repeater. For an active host, the [MeshData] (if given)
 * sets the device type, device name, mesh tags and interface of the host; the host's interface type
 * then fills the device's connection flags, RSSI and up/down rates.
 *
 * @param device The repeater device whose connection metrics (RSSI, Up/Down rates) are updated.
 * @param hostsInfo The list of all discovered hosts to search through.
 * @param meshData The current mesh network topology data.
 */
internal fun updateHostInfo(device: RepeaterDevice, hostsInfo: List<AGHostInfo>, meshData: MeshData?) {
    // Only the first host whose MAC matches one of the device's three MACs is updated. If no host
    // matches, nothing changes.
    hostsInfo.firstOrNull { h -> h.isHostOfDevice(device) }?.let { h ->
        if (h.getHostType() == AGHostInfo.HostType.Host) {
            // Hosts already typed Mesh or Repeater keep their type.
            h.setHostType(AGHostInfo.HostType.Repeater)
        }

        // For an inactive host, neither the host nor the device is changed beyond the type above.
        if (h.isActive()) {
            if (meshData != null) {
                val associatedDevices = meshData.repeaterAps.flatMap { it.radios }.flatMap { it.aps }.flatMap { it.associatedDevices }
                // The serial comparison ignores case, and an empty device serial never matches any
                // AP.
                val repeater = meshData.repeaterAps.firstOrNull { a -> device.serialNumber.isNotEmpty() && device.serialNumber.equals(a.serialNumber, true) }
                if (repeater != null) {
                    h.setDeviceType("Repeater")
                    h.setDeviceName(device.name)
                    h.setMeshConnectedDevice(repeater.tag ?: "")
                    h.setParentMeshConnectedDevice(repeater.parentTag ?: "")
                    val linkType = repeater.linkType
                    when {
                        // Three spellings of Wi-Fi are accepted, all case-insensitive.
                        linkType.contains("WIFI", true) || linkType.contains("WI-FI", true) || linkType.contains("WI_FI", true) -> {
                            h.setInterfaceType("Wi-Fi")

                            // The device's 5 GHz MAC is looked up among the modem's own associated
                            // devices, and a match marks the link as the modem's 5 GHz mesh link.
                            val assoc = meshData.modemApAssociatedDevice.firstOrNull { a -> device.macToModem5.isNotEmpty() && a.getMacAddress().equals(device.macToModem5, true) }
                            if(assoc != null) {
                                h.setInterfaceLink("Wi-Fi 5 GHz EasyMesh")

                                // A standard reported by the modem's list wins. On NONE the
                                // repeater APs' associated devices are searched, and an empty
                                // result leaves the host's standard unchanged.
                                if(assoc.getOperatingStandard() != AGHostInfo.OperatingStandard.NONE) {
                                    h.setOperatingStandard(assoc.getOperatingStandard())
                                } else {
                                    val opStdVal = getOperatingStandard(device.macToModem5, meshData)
                                    if (opStdVal.isNotEmpty()) {
                                        h.setOperatingStandard(opStdVal)
                                    }
                                }
                            } else {
                                // When the MAC is not among the modem's associated devices, the
                                // link value comes from Modems.validateSetInterfaceLayerValue with
                                // layer argument "2".
                                h.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Wi-Fi", "2", null))
                            }
                        }
                        // Any other link type leaves the host's interface type as it was.
                        linkType.contains("Ethernet", true) -> h.setInterfaceType("Ethernet")
                    }
                }
            }
            // This reads the interface type after the mesh step above, so a type just set from the
            // repeater's link type takes effect here. Any other value changes nothing on the
            // device.
            when (h.getInterfaceType()) {
                "Ethernet" -> {
                    device.offline = false
                    if (meshData == null) {
                        // With mesh data present, the link type computed in applyMeshTopology is
                        // kept.
                        device.linkType = RepeaterDevice.LinkType.DirectEth
                    }
                }
                "Wi-Fi" -> {
                    // The host's band chooses which of the two sets of device fields is filled.
                    if (h.is24()) {
                        device.offline = false
                        device.connected24 = true
                        // Each metric is copied only when the device still holds 0 and the host
                        // has a non-zero value, so values from the mesh data are not overwritten.
                        // For example, rssi24 = -50 stays even if the host reports -60.
                        if (device.rssi24 == 0 && h.getSignalStrength() != 0) {
                            device.rssi24 = h.getSignalStrength()
                        }
                        if (device.downlink24 == 0 && h.getLastDownlinkRate() != 0) {
                            device.downlink24 = h.getLastDownlinkRate()
                        }
                        if (device.uplink24 == 0 && h.getLastUplinkRate() != 0) {
                            device.uplink24 = h.getLastUplinkRate()
                        }
                    } else {
                        device.offline = false
                        device.connected5 = true
                        if (device.rssi5 == 0 && h.getSignalStrength() != 0) {
                            device.rssi5 = h.getSignalStrength()
                        }
                        if (device.downlink5 == 0 && h.getLastDownlinkRate() != 0) {
                            device.downlink5 = h.getLastDownlinkRate()
                        }
                        if (device.uplink5 == 0 && h.getLastUplinkRate() != 0) {
                            device.uplink5 = h.getLastUplinkRate()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Derives the mesh topology and link information from this [AGSaveResponse].
 *
 * The modem's mesh node is tagged "M" and the repeaters get "R" tags with their parent tags.
 * Hosts associated with a mesh node are linked to it, the repeater devices get their link type,
 * addresses and rates, and finally the hosts of the repeaters are updated.
 */
internal fun AGSaveResponse.applyMeshTopology() {
    val response = this
    val meshData = response.meshData
    // The modem type decides which AP MACs count as a node's backhaul targets, through
    // MeshTopology.getApMacAddresses.
    val modemType = Modem.typeFromInfo(response)
    // The modem's first Ethernet MAC is used as a backhaul target of the root. A missing or empty
    // address becomes "-".
    var modemMacAddress = (response.ethernetInfos.firstOrNull()?.macAddress ?: "").ifEmpty { "-" }
    // The counter is shared by every loop and recursive call, so R numbers are unique and follow
    // the visiting order: R1, R2 and so on.
    var parentIndex = 1

    // Tagging happens only when the modem itself is among the repeater APs by serial. Otherwise no
    // AP is tagged, and the check below clears the mesh data.
    meshData.repeaterAps.firstOrNull { r -> r.serialNumber == meshData.modemSerialNumber }?.let {
        it.tag = "M"
        fun aps(mType: Modem.Type, ap: MeshData.MeshRepeaterAp) = MeshTopology.getApMacAddresses(ap, mType)
        // Assigns tags depth-first. Each AP whose backhaul MAC is in the list becomes a child of
        // parentTag and keeps any tag it already has. Its own MACs then become the list for the
        // next level.
        fun assignTags(parentTag: String, aps: List<String>) {
            for (meshRepeaterAp in meshData.repeaterAps.filter { r -> aps.contains(r.backhaulMacAddress) }) {
                meshRepeaterAp.parentTag = parentTag
                val tag = meshRepeaterAp.tag ?: "R${parentIndex++}"
                meshRepeaterAp.tag = tag
                assignTags(tag, aps(modemType, meshRepeaterAp))
            }
        }

        // Collects the BSSIDs of the first 5 GHz radio of every AP. A backhaul pointing at one of
        // them means the AP has a parent inside the mesh.
        val bssids = meshData.repeaterAps.map { m -> m.radios.firstOrNull { r -> r.operatingFrequencyBand.contains("5") }?.aps.orEmptyList() }.flatten().map { p -> p.bssid }.toList()
        val macAddresses = meshData.repeaterAps.map { a -> a.macAddress }
        // Root repeaters are APs whose backhaul MAC is neither such a BSSID nor any AP's MAC, and
        // is not one of the two listed values. They get no parent and start their own subtree,
        // numbered before the modem's children.
        meshData.repeaterAps.filter { r -> r.backhaulMacAddress !in bssids }.filter { r -> r.backhaulMacAddress !in macAddresses}.filter { r -> r.backhaulMacAddress !in listOf("", "00:00:00:00:00:00") }.forEach { r ->
            r.parentTag = null
            val tag = r.tag ?: "R${parentIndex++}"
            r.tag = tag
            assignTags(tag, aps(modemType, r))
        }
        // The modem's children are the APs backhauled to its EasyMesh BSSID or its Ethernet MAC.
        // Example: with no root repeaters, A on the modem BSSID gets R1 with parent M, and B on a
        // BSSID of A gets R2 with parent R1.
        assignTags("M", listOf(meshData.modemEasyMeshBSSID, modemMacAddress))
    }

    if (response.meshData.repeaterAps.any { r -> r.tag == null }) {
        // a repeater left without a tag makes the topology incomplete: drop the mesh data
        response.meshData.repeaterAps.clear()
        return
    }

    // Maps each tag to the uppercased MACs of all devices associated with any AP of the nodes
    // carrying that tag; a null MAC becomes "". For example, "R1" maps to ["AA:BB:CC:DD:EE:01"].
    val assocDevices = response.meshData.repeaterAps
        .groupBy { it.tag }
        .mapValues { (_, d) -> d.flatMap { it.radios }.flatMap { it.aps } }
        .mapValues { (_, r) -> r.flatMap { it.associatedDevices }.flatMap { a -> listOf((a.apAssociatedDeviceMACAddress ?: "").normalizeMac()) } }

    // Every host, active or not, whose MAC appears under a tag is linked to that node as Wi-Fi. If
    // a MAC appears under several tags, the last tag visited wins.
    response.getHostsInfo().forEach { host ->
        assocDevices.forEach { tag, macs ->
            if (host.getMACAddress().isNotEmpty() && macs.contains(host.getMACAddress().normalizeMac()) && tag != null) {
                host.setMeshConnectedDevice(tag)
                host.setInterfaceType("Wi-Fi")
            }
        }
    }

    response.repeaterDevice.forEach { device ->
        val ssid24 = response.wiFiChannel.firstOrNull { w -> w.matchesWifiType(WiFiChannel.WifiType.Main24) }?.ssid ?: ""
        val ssid5 = response.wiFiChannel.firstOrNull { w -> w.matchesWifiType(WiFiChannel.WifiType.Main5) }?.ssid ?: ""

        val modemEthernet = response.ethernetInfos.firstOrNull()?.macAddress ?: ""
        val mesh = response.meshData

        // Only devices whose serial matches an AP, ignoring case, are changed here. Other devices
        // keep their fields.
        mesh.repeaterAps.firstOrNull { a -> device.serialNumber.isNotEmpty() && device.serialNumber.equals(a.serialNumber, true) }?.let { repeaterAp ->
            device.isMesh = true
            // Only the AP broadcasting the main 2.4 GHz SSID is used. The SSID is stored as
            // broadcast.
            device.apSidd24 = repeaterAp.radios.firstOrNull { r -> r.operatingFrequencyBand.contains("2") }?.aps?.firstOrNull { p -> p.ssid == ssid24 }?.ssid ?: ""
            // This is the BSSID of the AP broadcasting the main 2.4 GHz SSID, uppercased, or "" if
            // there is none.
            device.macToHost24 = (repeaterAp.radios.firstOrNull { r -> r.operatingFrequencyBand.contains("2") }?.aps?.firstOrNull { p -> p.ssid == ssid24 }?.bssid ?: "").normalizeMac()
            device.apSidd5 = repeaterAp.radios.firstOrNull { r -> r.operatingFrequencyBand.contains("5") }?.aps?.firstOrNull { p -> p.ssid == ssid5 }?.ssid ?: ""
            device.macToHost5 = (repeaterAp.radios.firstOrNull { r -> r.operatingFrequencyBand.contains("5") }?.aps?.firstOrNull { p -> p.ssid == ssid5 }?.bssid ?: "").normalizeMac()
            if (device.site.isEmpty()) {
                device.site = "Abitazione"
            }
            // An Ethernet backhaul to the modem's wired MAC is direct and any other Ethernet
            // backhaul is cluster. The same rule applies to Wi-Fi against the modem's EasyMesh
            // BSSID, and any other link type gives None.
            device.linkType = when {
                repeaterAp.linkType.contains("Ethernet", true) -> if (equalsIgnoreCaseNonEmpty(modemEthernet, repeaterAp.backhaulMacAddress)) RepeaterDevice.LinkType.DirectEth else RepeaterDevice.LinkType.ClusterEth
                repeaterAp.linkType.contains("WIFI", true) || repeaterAp.linkType.contains("WI-FI", true) || repeaterAp.linkType.contains("WI_FI", true) -> if (equalsIgnoreCaseNonEmpty(mesh.modemEasyMeshBSSID, repeaterAp.backhaulMacAddress)) RepeaterDevice.LinkType.DirectWifi else RepeaterDevice.LinkType.ClusterWifi
                else -> RepeaterDevice.LinkType.None
            }

            // The order matters. macEthernet must take the 5 GHz MAC, else the 2.4 GHz one, before
            // both are cleared below, and the second listed type then derives its 5 GHz MAC from
            // this new value.
            device.macEthernet = when {
                device.macToModem5.isNotEmpty() -> device.macToModem5
                device.macToModem24.isNotEmpty() -> device.macToModem24
                else -> device.macEthernet
            }.normalizeMac()
            device.macToModem24 = ""
            // Types other than the two listed end up with an empty 5 GHz MAC. For those types the
            // associated-device lookups below find no entry.
            device.macToModem5 = when (device.type) {
                RepeaterDevice.Type.TechnicolorOWA0131 -> offsetMacAddress(8, repeaterAp.macAddress) // 5 GHz address derived from the AP's MAC address
                RepeaterDevice.Type.SercommRP562B -> offsetMacAddress(1, device.macEthernet) // 5 GHz address derived from the Ethernet MAC address
                else -> ""
            }

            // The first associated device anywhere in the mesh with the new 5 GHz MAC supplies the
            // metrics. Rates are divided by 1000, so 866000 becomes 866.
            val assoc = mesh.repeaterAps.asSequence().flatMap { it.radios }.flatMap { it.aps }.flatMap { it.associatedDevices }.firstOrNull { a -> device.macToModem5.isNotEmpty() && (a.apAssociatedDeviceMACAddress ?: "").normalizeMac() == device.macToModem5 }
            if(assoc != null) {
                device.rssi5 = assoc.apAssociatedDeviceSignalStrength
                device.downlink5 = assoc.apAssociatedDeviceLastDataDownlinkRate / 1000
                device.uplink5 = assoc.apAssociatedDeviceLastDataUplinkRate / 1000
            }

            // The modem's own associated-device list overrides the values above, but only with
            // non-zero readings.
            val assocModem = response.meshData.modemApAssociatedDevice.firstOrNull { a -> device.macToModem5.isNotEmpty() && a.getMacAddress()?.normalizeMac() == device.macToModem5 }
            if(assocModem != null) {
                if(assocModem.getSignalStrength() != 0)
                    device.rssi5 = assocModem.getSignalStrength()
                val downlinkRate = assocModem.getLastDownlinkRate().toInt()
                if(downlinkRate != 0)
                    device.downlink5 = downlinkRate / 1000
                val uplinkRate = assocModem.getLastUplinkRate().toInt()
                if(uplinkRate != 0)
                    device.uplink5 = uplinkRate / 1000
            }

            // Wi-Fi backhaul: use the repeater AP's own signal strength
            if (arrayOf(RepeaterDevice.LinkType.DirectWifi, RepeaterDevice.LinkType.ClusterWifi).contains(device.linkType)) {
                // This runs last, so a non-zero AP signal wins over both lists above.
                if (repeaterAp.signalStrength != 0) device.rssi5 = repeaterAp.signalStrength
            }

        }
    }

    // Each device's host becomes Mesh when the device matched an AP, and Repeater otherwise.
    response.repeaterDevice.forEach { device ->
        response.getHostsInfo().firstOrNull { h -> h.isHostOfDevice(device) }?.let { h ->
            h.setHostType(when (device.isMesh) {
                true -> AGHostInfo.HostType.Mesh
                false -> AGHostInfo.HostType.Repeater
            })
            h.setManufacturer(device.manufacturer)
            if (device.isMesh) {
                if (device.rssi5 != 0) h.setSignalStrength(device.rssi5)
                // Rates are copied only when both are non-zero, so the host never gets one new
                // rate next to an old one.
                if (device.downlink5 != 0 && device.uplink5 != 0) {
                    h.setLastDownlinkRate(device.downlink5)
                    h.setLastUplinkRate(device.uplink5)
                    if (arrayOf(RepeaterDevice.LinkType.DirectWifi, RepeaterDevice.LinkType.ClusterWifi).contains(device.linkType)) {
                        // The 5 GHz data-rate level is set only for Wi-Fi backhaul.
                        h.setDataRate(toDataRateLevel(WifiBand.GHz5, device.downlink5, device.uplink5))
                    }
                }
            }
        }
    }

    if(!response.isCloud()) {
        // Cloud responses skip host link assignment and go straight to updateHostInfo.
        assignHostLinks(response, assocDevices)
    }

    response.repeaterDevice.forEach { repeaterDevice ->
        val infoList = response.getHostsInfo()
        // This runs after the device MACs were rewritten above. updateHostInfo only turns Host
        // into Repeater, so the Mesh types set above remain.
        updateHostInfo(repeaterDevice, infoList, response.meshData)
    }
}

/**
 * Adds index to the MAC as a number with carry. Example: index 1 on AA:BB:CC:DD:EE:FF gives
 * AA:BB:CC:DD:EF:00, because FF wraps to 00 and EE becomes EF. An address with fewer than six
 * parts gives "".
 */
private fun offsetMacAddress(index: Int, macAddress: String) : String {
    val hexParts = macAddress.split(":")
    if(hexParts.size < 6) {
        return ""
    }
    // Each part is parsed as hex, and toInt(16) throws NumberFormatException on a non-hex part.
    val parts = hexParts.map { it.toInt(16) }.toMutableList()

    // increment the byte [index] positions from the end, carrying over into the previous bytes
    fun incrementMacBytes(index: Int, parts: MutableList<Int>) {
        if(parts[parts.size - index] == 0xFF) {
            parts[parts.size - index] = 0x00
            if(parts[parts.size - index - 1] == 0xFF) {
                incrementMacBytes(index + 1, parts)
            } else {
                parts[parts.size - index - 1]++
            }
        } else {
            parts[parts.size - index]++
        }
    }

    // Each call adds exactly one, so index calls add index.
    repeat(index) { incrementMacBytes(1, parts) }

    // Each byte is printed as uppercase hex padded to two digits and joined with colons, so 0x0A
    // becomes "0A".
    return parts.map { a -> a.toUInt().toString(16).uppercase() }
        .joinToString(":") { it.padStart(2, '0') }.replace(" ", "")
}

/**
 * A host with an empty MAC never matches. The uppercased host MAC is compared with the device's
 * three MACs as stored, and this file uppercases those wherever it sets them.
 */
fun AGHostInfo.isHostOfDevice(d: RepeaterDevice) = getMACAddress().isNotEmpty() && arrayOf(d.macEthernet, d.macToModem5, d.macToModem24).contains(getMACAddress().normalizeMac())

/**
 * Gives active hosts their mesh node, interface and rates, first from the tag map, then from the
 * modem's Wi-Fi channels, then from modem-type rules.
 */
private fun assignHostLinks(response: AGSaveResponse, assocDevices: Map<String?, List<String>>) {
    // Pairs each Wi-Fi channel's index with its associated devices, so the index can later be
    // stored as the host's AP.
    val index2Devices = response.getWiFiChannel().mapIndexed { index, w -> Pair(index, w.associatedDevice) }
    // A copy of all hosts, used to find a Mesh host whose node a wired host can inherit.
    val meshHostAddresses = response.getHostsInfo().toList()
    val activeHosts = response.getHostsInfo().filter { it.isActive() }

    fun assignHostLink(h: AGHostInfo) {
        // The first tag whose MAC list holds the host's MAC wins.
        assocDevices.entries.firstOrNull { it.value.contains(h.getMACAddress().normalizeMac()) }?.let { assoc ->
            val channel = response.findChannelForMac(h.getMACAddress()) ?: response.getWiFiChannel()[0]
            h.setMeshConnectedDevice(assoc.key)
            h.setInterfaceType("Wi-Fi")
            // The link layer argument is the chosen channel's Wi-Fi type index.
            h.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Wi-Fi", "${channel.getWifiTypeIndex()}", null))

            response.findAssociatedDeviceForMac(h.getMACAddress())?.let { assocDevice ->
                if (h.getInterfaceType() == "Wi-Fi" && h.getLastDownlinkRate() == 0 && h.getLastUplinkRate() == 0) {
                    h.setDataRate(toDataRateLevel(channel.getBand(), assocDevice.apAssociatedDeviceLastDataDownlinkRate / 1000, assocDevice.apAssociatedDeviceLastDataUplinkRate / 1000))
                }
                if (assocDevice.apAssociatedDeviceLastDataDownlinkRate > 0) h.setLastDownlinkRate(assocDevice.apAssociatedDeviceLastDataDownlinkRate/1000)
                if (assocDevice.apAssociatedDeviceLastDataUplinkRate > 0) h.setLastUplinkRate(assocDevice.apAssociatedDeviceLastDataUplinkRate/1000)
                // The converted signal is stored only when it is non-zero.
                if (ModemFieldHelpers.signalDbm(assocDevice.apAssociatedDeviceSignalStrength) != 0) h.setSignalStrength(ModemFieldHelpers.signalDbm(assocDevice.apAssociatedDeviceSignalStrength))
                if (h.getOperatingStandard() == AGHostInfo.OperatingStandard.NONE) h.setOperatingStandard(assocDevice.apAssociatedDeviceOperatingStandard)
            }
            // Returning here skips both fallbacks below.
            return
        } ?: run {
            // Fallback: a host listed among a modem channel's associated devices gets that
            // channel's index as its AP.
            index2Devices.firstOrNull { it.second?.map { dev -> dev.getMacAddress()?.normalizeMac() }?.contains(h.getMACAddress().normalizeMac()) == true }?.let {
                h.setInterfaceType("Wi-Fi")
                h.setAssociatedDeviceAP(it.first)
                if (h.getOperatingStandard() == AGHostInfo.OperatingStandard.NONE) h.setOperatingStandard(getOperatingStandard(h.getMACAddress(), response.meshData))
            } ?: run {

                // This branch covers hosts whose link does not mention ethernet. Hosts with an
                // ethernet link go to the inheritance branch at the end.
                if (!h.getInterfaceLink().contains("ethernet", true)) {
                    val modemType = Modem.typeFromInfo(response)
                    // On this modem type, when any repeater has direct Wi-Fi backhaul, a host
                    // reporting Wi-Fi with an empty layer 1 is treated as Ethernet. It joins the
                    // node of the first active Mesh host.
                    if (response.repeaterDevice.any { it.linkType == RepeaterDevice.LinkType.DirectWifi } && modemType == Modem.Type.AGMY2020Technicolor && h.getHostInterfaceType().contains("wi-fi", true) && h.getLayer1Interface().isEmpty()) {
                        h.setInterfaceType("Ethernet")
                        val thisMeshClient = meshHostAddresses.firstOrNull { it.isActive() && it.getHostType() == AGHostInfo.HostType.Mesh }
                        thisMeshClient?.let { h.setMeshConnectedDevice(it.getMeshConnectedDevice()) }
                    } else if (arrayOf(Modem.Type.ZteH388X, Modem.Type.ZteExecutive).contains(modemType) && h.getLayer1Interface().contains("radio.2", true)) {
                        h.setInterfaceType("Ethernet")
                        val thisMeshClient = meshHostAddresses.firstOrNull { it.isActive() && it.getHostType() == AGHostInfo.HostType.Mesh }
                        thisMeshClient?.let { h.setMeshConnectedDevice(it.getMeshConnectedDevice()) }
                    } else {
                        val hcti = h.getHostInterfaceType()
                        // Otherwise a host reporting Wi-Fi is marked Wi-Fi and gets no mesh node.
                        if (hcti.contains("wi-fi", true) || hcti.contains("wifi", true)) {
                            h.setInterfaceType("Wi-Fi")
                        }
                    }
                } else if ((h.getHostType() != AGHostInfo.HostType.Mesh)) {
                    // A wired non-Mesh host takes its node and parent from the first Mesh host
                    // with the same interface link.
                    val meshClient = meshHostAddresses.firstOrNull { it.getInterfaceLink() == h.getInterfaceLink() && it.getHostType() == AGHostInfo.HostType.Mesh }
                    meshClient?.let {
                        h.setMeshConnectedDevice(it.getMeshConnectedDevice())
                        h.setParentMeshConnectedDevice(it.getParentMeshConnectedDevice())
                    }
                }
            }
        }
    }
    activeHosts.forEach { h -> assignHostLink(h) }
}

/**
 * Finds the first AP configuration associated with the MAC, and picks the band from whether its
 * radio's band text contains "5". It returns the modem channel with that band and the same SSID.
 * Without a matching channel, the search goes on.
 */
private fun AGSaveResponse.findChannelForMac(mac: String): WiFiChannel? {
    this.meshData.repeaterAps.forEach { ap ->
        ap.radios.forEach { radio ->
            radio.aps.forEach { apConfig ->
                val associatedMacs = apConfig.associatedDevices.map { assocDev -> (assocDev.apAssociatedDeviceMACAddress ?: "").normalizeMac() }
                if(associatedMacs.toList().contains(mac.normalizeMac())) {
                    val wiFiType = when {
                        radio.operatingFrequencyBand.contains("5") -> WifiBand.GHz5
                        else -> WifiBand.GHz24
                    }
                    val result = this.getWiFiChannel().firstOrNull { wiFiChannel ->
                        wiFiChannel.getBand() == wiFiType && wiFiChannel.ssid == apConfig.ssid
                    }
                    if(result != null)
                        return result
                }
            }
        }
    }
    return null
}

/**
 * Returns the MAC's entry from the first AP configuration that lists it. first cannot fail there,
 * because the same uppercased comparison has just matched.
 */
private fun AGSaveResponse.findAssociatedDeviceForMac(mac: String): MeshData.RepeaterAssociatedDevice? {
    this.meshData.repeaterAps.forEach { ap ->
        ap.radios.forEach { radio ->
            radio.aps.forEach { apConfig ->
                val associatedMacs = apConfig.associatedDevices.map { assocDev -> (assocDev.apAssociatedDeviceMACAddress ?: "").normalizeMac() }
                if(associatedMacs.toList().contains(mac.normalizeMac())) {
                    return apConfig.associatedDevices.first { assocDev ->
                        (assocDev.apAssociatedDeviceMACAddress ?: "").normalizeMac() == mac.normalizeMac()
                    }
                }
            }
        }
    }
    return null
}

/**
 * Compares MACs ignoring case and returns "" when no associated device matches.
 */
private fun getOperatingStandard(macToModem5: String, meshData: MeshData): String {
    val device = meshData.repeaterAps.flatMap { it.radios }.flatMap { it.aps }
        .flatMap { it.associatedDevices }
        .firstOrNull { it.apAssociatedDeviceMACAddress.equals(macToModem5, true) }
    return device?.apAssociatedDeviceOperatingStandard ?: ""
}

/**
 * Builds a repeater device. Name and manufacturer default by type, the serial doubles as the id
 * when it is non-empty, and an uppercased MAC goes into one of three fields.
 */
internal fun createRepeaterDevice(repeaterType: RepeaterDevice.Type, ipAddress: String, name: String?, modelName: String, mac: String, is24: Boolean, isEthernet: Boolean, serial: String): RepeaterDevice {
    val repeaterDevice = RepeaterDevice().also {
        it.type = repeaterType
        it.ip = ipAddress
        // Both when expressions list every type without else, so a new enum constant fails to
        // compile until both are extended.
        it.name = name ?: when (repeaterType) {
            RepeaterDevice.Type.TechnicolorOWA0131 -> ""
            RepeaterDevice.Type.SercommRP562B -> ""
            RepeaterDevice.Type.ZteH196A -> "ZTE H196A"
            RepeaterDevice.Type.OndaWE1200AC -> "Onda WE1200AC"
            RepeaterDevice.Type.Fritzbox2400 -> "FRITZ!Repeater 2400"
            RepeaterDevice.Type.Fritzbox1750E -> "FRITZ!WLAN Repeater 1750E"
            RepeaterDevice.Type.FritzboxRepeater -> "FRITZ!Repeater"
            RepeaterDevice.Type.FritzboxWlanRepeater -> "FRITZ!WLAN Repeater"
            RepeaterDevice.Type.Dlink1620 -> "D-Link DAP-1620"
        }
        it.manufacturer = when(repeaterType) {
            RepeaterDevice.Type.TechnicolorOWA0131 -> "Technicolor"
            RepeaterDevice.Type.SercommRP562B -> "Sercomm"
            RepeaterDevice.Type.OndaWE1200AC -> "Onda"
            RepeaterDevice.Type.Fritzbox2400 -> "AVM Berlin"
            RepeaterDevice.Type.Fritzbox1750E -> "AVM Berlin"
            RepeaterDevice.Type.FritzboxRepeater -> "AVM Berlin"
            RepeaterDevice.Type.FritzboxWlanRepeater -> "AVM Berlin"
            RepeaterDevice.Type.ZteH196A -> "ZTE"
            RepeaterDevice.Type.Dlink1620 -> "D-Link"
        }
        it.model = modelName
        it.serialNumber = serial
        if (it.serialNumber.isNotEmpty()) {
            it.id = it.serialNumber
        }
        // An empty MAC sets no field. Otherwise, for example, isEthernet false with is24 true
        // fills macToModem24.
        if (mac.isNotEmpty()) {
            if (!isEthernet) {
                if (is24) it.macToModem24 = mac.normalizeMac()
                else it.macToModem5 = mac.normalizeMac()
            }
            else it.macEthernet = mac.normalizeMac()
        }
    }
    return repeaterDevice
}

/**
 * Only case changes, and separators are kept as given. Locale.ROOT keeps the result the same in
 * every device locale.
 */
private fun String.normalizeMac(): String = uppercase(Locale.ROOT)

/** The mesh topology's lookups that the repeater screens share with [applyMeshTopology]. */
object MeshTopology {
    /**
     * The MACs a child uses as backhaul to reach [ap]. These are the AP MAC, all radio MACs, or
     * the BSSIDs of the first 5 GHz radio, depending on the modem type; a null result becomes an
     * empty list.
     */
    fun getApMacAddresses(ap: MeshData.MeshRepeaterAp, mType: Modem.Type): List<String> = when (mType) {
        // These two modem types take the AP's own MAC as the only backhaul target.
        Modem.Type.SagemcomAGGPON, Modem.Type.TPLINKXGB834v -> listOf(ap.macAddress)
        Modem.Type.SercommFG4278A -> ap.radios.map { g -> g.macAddress }
        else -> ap.radios.firstOrNull { r -> r.operatingFrequencyBand.contains("5") }?.aps?.map { p -> p.bssid }?.toList()
    } ?: listOf()
}
