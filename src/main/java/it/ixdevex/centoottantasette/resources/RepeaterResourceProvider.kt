/*
 * Builds the mesh tree of a gateway from a modem save response and merges it into the response's
 * hosts and repeater devices, changing all these objects in place. addMeshInfo first tags the
 * repeater APs as a tree, using the recursive assignMeshTags and getBackhaulMacs and one shared
 * counter: the gateway becomes M and the others R1, R2 and so on. Only when every repeater AP ends
 * up tagged does it go on. It then links hosts to tags, fills each repeater device from its mesh
 * AP, marks matching hosts as mesh or repeater, resolves each host's interface, and finally copies
 * host state back into the repeater devices. Otherwise it clears the repeater AP list.
 * createRepeaterDevice is a separate factory that stores MACs uppercase, so that isDeviceHost can
 * match them later.
 */
package it.ixdevex.centoottantasette.resources

import it.ixdevex.centoottantasette.extensions.isSameMac
import it.ixdevex.centoottantasette.extensions.isSameSerial
import it.ixdevex.centoottantasette.extensions.isWifiType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand

import java.util.Locale

import kotlin.jvm.internal.Ref

import utils.normalizeSignalStrength

import wifi.AGWiFiUtils

/**
 * Holds no state; the tag counter lives inside each addMeshInfo call, so separate calls number
 * their tags independently.
 */
object RepeaterResourceProvider {

    /**
     * Changes the receiver in place: AP tags, host fields and repeater devices. The steps must run
     * in this order, because the host loops read hostType and meshConnectedDevice values that
     * earlier steps set.
     */
    fun AGSaveResponse.addMeshInfo() {
        val response = this

        val meshData = response.meshData

        val type = Modem.typeFromInfo(response)
        // Falls back to "-" when there is no Ethernet MAC, so that an empty backhaul MAC can never
        // match the gateway's Ethernet entry in the list passed to assignMeshTags.
        val modemMacToEthernet =
            response.ethernetInfos.firstOrNull()?.macAddress.orEmpty().ifEmpty { "-" }

        // contatore condiviso per i tag dei repeater
        val index = Ref.IntRef()
        // The counter starts at 1 and is shared by the first-level pass and the gateway pass, so
        // each R number is handed out once per call.
        index.element = 1
        // trovo il repeaterAp della gateway
        meshData.repeaterAps.find { rApL0->
            rApL0.serialNumber == meshData.modemSerialNumber
        }?.let { rApL0 ->
            // assegno a questo repeaterAps il tag M perché indica la gateway
            rApL0.tag = "M"
            // tutti i repeaterAps che NON hanno nessun bssid a 5 GHz a cui sono backhaulati
            // significa che sono diretti alla gateway
            val repeaterApsL1 = meshData.repeaterAps.filter { rApL1 ->
                !meshData.repeaterAps.map { rApL2 ->
                    rApL2.radios.find { it.operatingFrequencyBand.contains("5") }?.aps ?: emptyList()
                }.flatten().map { rBssidL2 -> rBssidL2.bssid }.toList().contains(rApL1.backhaulMacAddress)
            }.filter { rApL1 ->
                // e di cui non è il backhaulMac dell'altro
                !meshData.repeaterAps.map { it.macAddress }.toList().contains(rApL1.backhaulMacAddress)
            }.filter { rApL1 ->
                // filtro i bachhaulMacAddress NON corretti
                rApL1.backhaulMacAddress !in listOf("", "00:00:00:00:00:00")
            }

            // First-level APs are those whose backhaul MAC is not a 5 GHz BSSID or the MAC of any
            // repeater AP, and is not blank or all zeros. Each one becomes a root with a null
            // parent. It keeps any tag it already has, so the gateway keeps M, and otherwise takes
            // the next R number. Its whole subtree is tagged before the next root. For example,
            // with roots A and B and a child C under A, the tags are A=R1, C=R2, B=R3.
            repeaterApsL1.forEach { rApL1 ->
                rApL1.parentTag = null
                rApL1.tag = rApL1.tag ?: "R${index.element++}"
                // assegno i tag
                assignMeshTags(meshData, index, type, rApL1.tag!!, getBackhaulMacs(rApL1, type))
            }


            // Runs after the first-level pass. APs backhauled to the gateway's EasyMesh BSSID or
            // Ethernet MAC get parent M, overwriting any parent set before, and untagged ones take
            // the next R numbers. When no AP has the gateway's serial number, neither pass runs,
            // and the APs stay untagged unless they already had tags.
            assignMeshTags(
                meshData = meshData,
                index = index,
                type = type,
                parentTag = "M",
                backhaulMacIfModel = listOf(meshData.modemEasyMeshBSSID,modemMacToEthernet)
            )
        }

        // none returns true for an empty list, so a response without repeater APs still runs the
        // host steps. If even one AP is untagged, the else branch drops the whole list instead.
        if(response.meshData.repeaterAps.none { it.tag == null}){

            // Maps each tag to the uppercase MACs of every device associated with any AP of the
            // repeaters carrying that tag; a null MAC becomes an empty string. groupBy keeps tags
            // in the order they first appear.
            val meshRapMacMap = response.meshData.repeaterAps.groupBy { it.tag }.mapValues { rens ->
                rens.value.map { r -> r.radios }.flatten().map { r -> r.aps }.flatten().map { r -> r.associatedDevices }.flatten().map { toUpper(it.apAssociatedDeviceMACAddress ?: "") }
            }


            // A host whose MAC appears under several tags ends up with the last one in map order,
            // because later entries overwrite earlier ones. The null-key check never fails here,
            // since every AP has a tag in this branch.
            response.hostsInfo.forEach { hostInfo ->
                meshRapMacMap.forEach { rEntry ->
                    if(hostInfo.macAddress.isNotEmpty() && rEntry.value.contains(toUpper(hostInfo.macAddress)) && rEntry.key != null){
                        hostInfo.meshConnectedDevice = rEntry.key
                        hostInfo.interfaceType = "Wi-Fi"
                    }
                }
            }

            val devices = response.repeaterDevice

            // modemMac24 and modemMac5 hold the SSIDs of the main 2.4 and 5 GHz channels, which
            // fillMeshDetails compares with AP SSIDs; a missing channel gives "". Here a missing
            // Ethernet MAC becomes "" rather than "-".
            devices.forEach { device ->

                val modemMac24 = response.wiFiChannel.find { it.isWifiType(WiFiChannel.WifiType.Main24) }?.ssid ?: ""
                val modemMac5 = response.wiFiChannel.find { it.isWifiType(WiFiChannel.WifiType.Main5) }?.ssid ?: ""
                val modemMacToEthernet = response.ethernetInfos.firstOrNull()?.macAddress ?: ""

                fillMeshDetails(device,modemMac24,modemMac5,modemMacToEthernet,response.meshData)
            }

            // Runs after fillMeshDetails, which clears macToModem24 for mesh devices. So mesh
            // devices are matched through their rewritten macEthernet and macToModem5. Only the
            // first matching host is updated. The hostType set here is what the later Ethernet and
            // modem-specific branches look for when they copy mesh tags.
            for (repeaterDevice in devices){
                val host = response.hostsInfo.find {
                    it.isDeviceHost(repeaterDevice)
                }
                if(host!=null){
                    host.hostType = when (repeaterDevice.isMesh) {
                        true -> AGHostInfo.HostType.Mesh
                        false -> AGHostInfo.HostType.Repeater
                    }
                    host.manufacturer = repeaterDevice.manufacturer
                    if(repeaterDevice.isMesh) {
                        // Values are copied only when non-zero, and both rates must be non-zero
                        // before either is copied, so a partial reading leaves the host's own
                        // rates in place.
                        if (repeaterDevice.rssi5 != 0) host.signalStrength = repeaterDevice.rssi5
                        if (repeaterDevice.downlink5 != 0 && repeaterDevice.uplink5 != 0) {
                            host.lastDownlinkRate = repeaterDevice.downlink5
                            host.lastUplinkRate = repeaterDevice.uplink5
                            if(repeaterDevice.linkType == RepeaterDevice.LinkType.DirectWifi || repeaterDevice.linkType == RepeaterDevice.LinkType.ClusterWifi )
                                host.dataRate = AGWiFiUtils.speedFromDataRates(WifiBand.GHz5, repeaterDevice.downlink5, repeaterDevice.uplink5)
                        }
                    }
                }
            }

            // Only for non-cloud responses. Each active host takes the first of three paths that
            // applies and then stops. A host may be listed by a mesh repeater AP, or listed by one
            // of the gateway's own Wi-Fi channels. Otherwise it is resolved from its interface
            // link and type strings.
            if(!response.isCloud()) {
                //Affiancamento Ap/Interfaccia/Standard//
                //FORMATO
                // first     -> indice ap
                // secondo   -> lista associate
                val objects = response.getWiFiChannel().mapIndexed { index, it -> Pair(index, it.associatedDevice) }
                // A new list holding the same host objects, so changes made during this loop are
                // visible through it.
                val aps = response.hostsInfo.toList()
                response.hostsInfo.filter { it.isActive }.forEach inf@ { hInfo ->
                    meshRapMacMap.forEach { rEntry ->
                        if (rEntry.value.contains(toUpper(hInfo.macAddress))) {
                            // Picks the gateway channel for the first repeater AP that lists this
                            // host and whose SSID and band match a channel. A radio band
                            // containing "5" means 5 GHz, and any other band means 2.4 GHz. An AP
                            // that lists the host but matches no channel is skipped, and the
                            // search goes on.
                            val channel = run findChannel@{
                                response.meshData.repeaterAps.forEach { rAp ->
                                    rAp.radios.forEach { rRadio ->
                                        rRadio.aps.forEach { rApInside ->
                                            if (rApInside.associatedDevices.map {
                                                    toUpper(it.apAssociatedDeviceMACAddress ?: "")
                                                }
                                                    .toList()
                                                    .contains(toUpper(hInfo.macAddress))
                                            ) {
                                                val band = if (rRadio.operatingFrequencyBand.contains("5")) WifiBand.GHz5 else WifiBand.GHz24
                                                response.getWiFiChannel().find {
                                                    it.band == band && it.ssid == rApInside.ssid
                                                }?.let { return@findChannel it }
                                            }
                                        }
                                    }
                                }
                                // When nothing matches anywhere, the first channel in the list is
                                // used.
                                return@findChannel response.getWiFiChannel()[0]
                            }
                            // Here the first tag whose list has the MAC wins, unlike the earlier
                            // host loop, because return@inf ends this host's processing.
                            hInfo.meshConnectedDevice = rEntry.key
                            hInfo.interfaceType = "Wi-Fi"
                            hInfo.interfaceLink = Modems.validateSetInterfaceLayerValue(
                                "Wi-Fi",
                                channel.wifiTypeIndex.toString(),
                                null
                            )

                            // Finds this host's associated-device entry in the first AP that lists
                            // it, or null; the label name is reused from the channel search.
                            val device = run findChannel@{
                                response.meshData.repeaterAps.forEach { rAp ->
                                    rAp.radios.forEach { rRadio ->
                                        rRadio.aps.forEach { rApInside ->
                                            if (rApInside.associatedDevices.map {
                                                    toUpper(it.apAssociatedDeviceMACAddress ?: "")
                                                }
                                                    .toList()
                                                    .contains(toUpper(hInfo.macAddress))
                                            ) {
                                                return@findChannel rApInside.associatedDevices.first {
                                                    toUpper(it.apAssociatedDeviceMACAddress ?: "") == toUpper(hInfo.macAddress)
                                                }
                                            }
                                        }
                                    }

                                }
                                return@findChannel null
                            }
                            if(device != null){
                                // The data rate is worked out from the raw rates before the next
                                // two lines store them divided by 1000, and only while the host
                                // has no rates yet. For example, a raw downlink of 866000 is
                                // stored as 866.
                                if(hInfo.interfaceType == "Wi-Fi" && hInfo.lastDownlinkRate == 0 && hInfo.lastUplinkRate == 0)
                                    hInfo.dataRate = AGWiFiUtils.speedFromDataRates(channel.band, device.apAssociatedDeviceLastDataDownlinkRate,device.apAssociatedDeviceLastDataUplinkRate)
                                if(device.apAssociatedDeviceLastDataDownlinkRate > 0) hInfo.lastDownlinkRate = device.apAssociatedDeviceLastDataDownlinkRate / 1000
                                if(device.apAssociatedDeviceLastDataUplinkRate > 0) hInfo.lastUplinkRate = device.apAssociatedDeviceLastDataUplinkRate / 1000
                                // normalizeSignalStrength is applied to the raw value, and a zero
                                // result leaves the host's signal unchanged.
                                if(normalizeSignalStrength(device.apAssociatedDeviceSignalStrength) != 0) hInfo.signalStrength = normalizeSignalStrength(device.apAssociatedDeviceSignalStrength)
                                if(hInfo.operatingStandard == AGHostInfo.OperatingStandard.NONE) hInfo.operatingStandard = device.apAssociatedDeviceOperatingStandard
                            }
                            return@inf
                        }
                    }

                    // Matches the host against each gateway channel's associated devices. Only the
                    // host MAC is uppercased; channel entries are compared as they are. The stored
                    // AP index is the channel's position in getWiFiChannel().
                    objects.forEach { pair ->
                        if (pair.second.map { it.macAddress }
                                .contains(toUpper(hInfo.macAddress))) {
                            hInfo.interfaceType = "Wi-Fi"
                            hInfo.associatedDeviceAP = pair.first
                            // findOperatingStandard gives "" when no repeater AP lists the MAC,
                            // and that value is stored as it is.
                            if(hInfo.operatingStandard == AGHostInfo.OperatingStandard.NONE) hInfo.operatingStandard = findOperatingStandard(hInfo.macAddress,response.meshData)
                            return@inf
                        }
                    }


                    //Riconoscimento interfaccia in base al layer1Interface
                    if (hInfo.interfaceLink.contains("ethernet", true)) {
                        // se hInfo non sta dietro ad un repeater mesh lo assegno alla gateway
                        if (hInfo.hostType != AGHostInfo.HostType.Mesh) {
                            // An Ethernet host that is not itself a mesh node takes the tags of
                            // the first mesh host on the same interface link. Those tags are
                            // whatever has been set so far, since updateHostFromMesh runs only
                            // after this loop.
                            aps.firstOrNull { it?.interfaceLink == hInfo.interfaceLink && it?.hostType == AGHostInfo.HostType.Mesh }?.let { apSameLayer1Interface ->
                                hInfo.meshConnectedDevice = apSameLayer1Interface.meshConnectedDevice
                                hInfo.parentMeshConnectedDevice = apSameLayer1Interface.parentMeshConnectedDevice
                            }
                        }
                    }else{
                        val type = Modem.typeFromInfo(response)
                        val repeatersHasDirect = response.repeaterDevice.any { it.linkType == RepeaterDevice.LinkType.DirectWifi }
                        // The host is treated as wired behind a mesh node in two cases. On an
                        // AGMY2020Technicolor modem with a direct-Wi-Fi repeater, a Wi-Fi host
                        // with no layer-1 interface qualifies. On either ZTE type, a host whose
                        // layer-1 interface contains radio.2 qualifies.
                        if ((repeatersHasDirect && type == Modem.Type.AGMY2020Technicolor && hInfo.hostInterfaceType.contains("wi-fi", true)
                                    && (hInfo.layer1Interface.isEmpty())) ||
                            ((type==Modem.Type.ZteH388X || type == Modem.Type.ZteExecutive) && hInfo.layer1Interface.contains("radio.2", true))) {

                            hInfo.interfaceType = "Ethernet"
                            // Takes the tag of the first active mesh host, whatever link that host
                            // uses; with no such host the tag stays as it is.
                            aps.firstOrNull { ap -> ap?.let { it.isActive && (it.hostType == AGHostInfo.HostType.Mesh) } ?: false }?.let { aAgAp ->
                                hInfo.meshConnectedDevice = aAgAp.meshConnectedDevice

                            }
                        } else if (hInfo.hostInterfaceType.contains("wi-fi", true) || hInfo.hostInterfaceType.contains("wifi", true)) {
                            // Any other host whose interface type mentions Wi-Fi is only labelled
                            // Wi-Fi and gets no tag.
                            hInfo.interfaceType = "Wi-Fi"
                        }
                    }
                }
            }

            // Runs last, so that each repeater device can take signal and rates from its host
            // after the loops above have filled them.
            for(device in devices){
                updateHostFromMesh(device,response.hostsInfo,response.meshData)
            }
        }else{
            // At least one AP is untagged, so all mesh AP data is dropped; hosts and repeater
            // devices are left as they are.
            response.meshData.repeaterAps.clear()
        }


    }

    /**
     * Returns "" for types with no entry here, such as TechnicolorOWA0131 and SercommRP562B, so
     * createRepeaterDevice then gives them an empty name unless a name is passed.
     */
    private fun getDeviceModelName(deviceType: RepeaterDevice.Type): String {
        return when {
            deviceType == RepeaterDevice.Type.OndaWE1200AC -> "Onda WE1200AC"
            deviceType == RepeaterDevice.Type.Dlink1620 -> "D-Link DAP-1620"
            deviceType == RepeaterDevice.Type.ZteH196A -> "ZTE H196A"
            deviceType == RepeaterDevice.Type.Fritzbox1750E -> "FRITZ!WLAN Repeater 1750E"
            deviceType == RepeaterDevice.Type.Fritzbox2400 -> "FRITZ!Repeater 2400"
            deviceType == RepeaterDevice.Type.FritzboxRepeater -> "FRITZ!Repeater"
            deviceType == RepeaterDevice.Type.FritzboxWlanRepeater -> "FRITZ!WLAN Repeater"
            else -> ""
        }
    }

    /**
     * Returns the MACs that children of this AP report as their backhaul. On SagemcomAGGPON that
     * is the AP's own MAC. Otherwise it is the BSSIDs of its first radio whose band contains "5",
     * or an empty list when there is no such radio, which ends the recursion in assignMeshTags.
     */
    fun getBackhaulMacs(apRep: MeshData.MeshRepeaterAp, modemType: Modem.Type): List<String> {
        return  when(modemType){
            Modem.Type.SagemcomAGGPON->{
                listOf(apRep.macAddress)
            }
            else->{
                apRep.radios.firstOrNull {it.operatingFrequencyBand.contains("5") }?.aps?.map { it.bssid }?.toList() ?: emptyList()
            }
        }
    }

    /**
     * Works depth first. Each AP whose backhaul MAC is in the list gets this parent, keeps its tag
     * or takes the next number from the shared counter, and has its own children tagged before the
     * next sibling. The parent is overwritten on every visit, so an AP reached twice keeps the
     * last parent it was given.
     */
    private fun assignMeshTags(meshData: MeshData, index: Ref.IntRef, type: Modem.Type, parentTag: String, backhaulMacIfModel: List<String>) {
        meshData.repeaterAps.filter { rApInside -> rApInside.backhaulMacAddress in backhaulMacIfModel }.forEach { rRepeaterAp ->
            rRepeaterAp.parentTag = parentTag
            rRepeaterAp.tag = rRepeaterAp.tag ?: "R${index.element++}"
            assignMeshTags(meshData, index, type,rRepeaterAp.tag  ?: "", getBackhaulMacs(rRepeaterAp,type))
        }
    }

    /**
     * Searches the associated devices of all repeater APs for the first MAC equal to the given one
     * ignoring case, and returns its operating standard, or "" when none matches.
     */
    private fun findOperatingStandard(macAddress: String, meshData: MeshData) = meshData.repeaterAps
                .flatMap {repeaterAp ->  repeaterAp.radios.flatMap { rRadio -> rRadio.aps.flatMap { rAp -> rAp.associatedDevices } } }
                .find { it.apAssociatedDeviceMACAddress.equals(macAddress, true) }?.apAssociatedDeviceOperatingStandard ?: ""

    /**
     * Returns without any change when no repeater AP matches the device's serial, so non-mesh
     * repeaters keep their isMesh value and MACs. Otherwise it overwrites the device's SSIDs, link
     * type and MAC fields. It then takes 5 GHz stats from three sources in turn, each later source
     * winning where its value is non-zero.
     */
    private fun fillMeshDetails(repeaterDevice: RepeaterDevice, main24Ssid: String, main5Ssid: String, mainMacToEth: String, meshData: MeshData) {

        // trovo il repeater
        val apOfRepeater = meshData.repeaterAps.find {
            repeaterDevice.serialNumber.isSameSerial(it.serialNumber)
        } ?: return

        repeaterDevice.isMesh = true
        // A band string containing "2" is treated as 2.4 GHz. The SSID is set only when it equals
        // the main SSID, so it is either that SSID or "".
        repeaterDevice.apSidd24 = apOfRepeater.radios.find { it.operatingFrequencyBand.contains("2") }?.aps?.find {
            it.ssid == main24Ssid
        }?.ssid.orEmpty()

        // The BSSID comes from the same AP whose SSID is matched above, uppercased, or "" when no
        // AP matches.
        repeaterDevice.macToHost24 = toUpper(apOfRepeater.radios.find { it.operatingFrequencyBand.contains("2") }?.aps?.find {
            it.ssid == main24Ssid
        }?.bssid.orEmpty())

        repeaterDevice.apSidd5 = apOfRepeater.radios.find { it.operatingFrequencyBand.contains("5") }?.aps?.find {
            it.ssid == main5Ssid
        }?.ssid.orEmpty()

        repeaterDevice.macToHost5 = toUpper(apOfRepeater.radios.find { it.operatingFrequencyBand.contains("5") }?.aps?.find {
            it.ssid == main5Ssid
        }?.bssid.orEmpty())

        // forzo il sito a domestico in mesh
        if(repeaterDevice.site.isEmpty()) repeaterDevice.site = "Abitazione"

        // Ethernet is checked first, so a link string containing both words counts as Ethernet.
        // Direct means isSameMac finds the backhaul MAC equal to the gateway's Ethernet MAC (for
        // Ethernet) or to its EasyMesh BSSID (for Wi-Fi). Any other backhaul gives the Cluster
        // variant, and any other link string gives None.
        repeaterDevice.linkType = when {
            apOfRepeater.linkType.contains("Ethernet", true) -> {
                if(mainMacToEth.isSameMac(apOfRepeater.backhaulMacAddress)) {
                    RepeaterDevice.LinkType.DirectEth
                }else{
                    RepeaterDevice.LinkType.ClusterEth
                }
            }

            apOfRepeater.linkType.let { mBackhaulLink ->
                listOf("WIFI","WI-FI","WI_FI").any { mBackhaulLink.contains(it,true)
                } } ->  {
                if(meshData.modemEasyMeshBSSID.isSameMac(apOfRepeater.backhaulMacAddress)) {
                    RepeaterDevice.LinkType.DirectWifi
                }else{
                    RepeaterDevice.LinkType.ClusterWifi
                }
            }
            else -> RepeaterDevice.LinkType.None
        }

        // mac generico per carpire il modello della connessione
        val mMacToModem = toUpper(when {
            repeaterDevice.macToModem5.isNotEmpty() -> repeaterDevice.macToModem5
            repeaterDevice.macToModem24.isNotEmpty() -> repeaterDevice.macToModem24
            else -> repeaterDevice.macEthernet
        }) // forzo maiuscolo

        // The first non-empty value of macToModem5, macToModem24 and macEthernet becomes the
        // single stored MAC, in macEthernet. macToModem24 is cleared and macToModem5 is rebuilt
        // below, so isDeviceHost then matches the host by this MAC or by the rebuilt one.
        repeaterDevice.macEthernet = mMacToModem
        repeaterDevice.macToModem24 = ""

        // Only two types get a 5 GHz MAC: TechnicolorOWA0131 takes the mesh AP's MAC plus 8, and
        // SercommRP562B takes the stored MAC plus 1. Any other type gets "", which turns off both
        // lookups below. For example, SercommRP562B with AA:BB:CC:DD:EE:FF gives
        // AA:BB:CC:DD:EF:00.
        repeaterDevice.macToModem5 = when(repeaterDevice.type){
            RepeaterDevice.Type.TechnicolorOWA0131 -> {
                increaseMac(8, apOfRepeater.macAddress)
            }
            RepeaterDevice.Type.SercommRP562B -> {
                increaseMac(1,mMacToModem)
            }
            else -> { "" }
        }

        // Matches on macToModem5, which increaseMac returns in uppercase. The rates are divided by
        // 1000 with integer division.
        val fromAssociatedDeviceAPs = meshData.repeaterAps.flatMap{ it -> it.radios}.flatMap{ it -> it.aps}.flatMap{ it -> it.associatedDevices}.find {
            repeaterDevice.macToModem5.isNotEmpty() && toUpper(it.apAssociatedDeviceMACAddress ?: "") == repeaterDevice.macToModem5
        }

        fromAssociatedDeviceAPs?.let { associatedDevice ->
            repeaterDevice.rssi5 = associatedDevice.apAssociatedDeviceSignalStrength
            repeaterDevice.downlink5 = associatedDevice.apAssociatedDeviceLastDataDownlinkRate / 1000
            repeaterDevice.uplink5 = associatedDevice.apAssociatedDeviceLastDataUplinkRate / 1000
        }

         // The gateway's own associated-device entry overrides each of the three values only where
         // that value is non-zero.
         meshData.modemApAssociatedDevice.find {
            repeaterDevice.macToModem5.isNotEmpty() && toUpper(it.macAddress) == repeaterDevice.macToModem5
        }?.let { modemAp ->
            if(modemAp.signalStrength != 0) repeaterDevice.rssi5 = modemAp.signalStrength
            if(modemAp.lastDownlinkRate.toInt() != 0) repeaterDevice.downlink5 = modemAp.lastDownlinkRate.toInt() / 1000
            if(modemAp.lastUplinkRate.toInt() != 0) repeaterDevice.uplink5 = modemAp.lastUplinkRate.toInt() / 1000
        }

        // For Wi-Fi links, a non-zero signal reported by the mesh AP itself has the final say over
        // rssi5.
        if(repeaterDevice.linkType == RepeaterDevice.LinkType.DirectWifi || repeaterDevice.linkType == RepeaterDevice.LinkType.ClusterWifi) {
            if (apOfRepeater.signalStrength != 0) repeaterDevice.rssi5 = apOfRepeater.signalStrength
        }
    }

    /**
     * True when the uppercased host MAC equals one of the repeater's three MAC fields; only the
     * host side is uppercased here. An empty host MAC never matches, even when the repeater fields
     * are empty.
     */
    fun AGHostInfo.isDeviceHost(repeaterDevice: RepeaterDevice):Boolean {
        return macAddress.isNotEmpty() && listOf(repeaterDevice.macEthernet,repeaterDevice.macToModem5,repeaterDevice.macToModem24).contains(toUpper(macAddress))
    }

    /**
     * Each colon-separated part must parse as hex, because parsing runs before the length check.
     * An empty MAC or fewer than six parts returns an empty string. For example, increaseMac(8,
     * "AA:BB:CC:DD:EE:F9") gives "AA:BB:CC:DD:EF:01": F9 plus 8 is 0x101, so the last byte wraps
     * to 01 and carries into EE.
     */
    private fun increaseMac(increment: Int, startingMac: String): String {
        if (startingMac.isEmpty()) return ""
        val stringMac = startingMac.split(":").map { it.toInt(16) }.toMutableList()
        if (stringMac.size < 6) {
            return ""
        }
        // currentMac is the same list object, changed in place by each one-step increment.
        var currentMac = stringMac
        // Adds one at a time, increment times. Lists with more than six parts are accepted, and
        // the carry always starts at the last part.
        for (i in 0 until increment) {
            incrementMacBytes(1, currentMac)
        }
        // Each part is printed as uppercase hex and padded to two digits, so 1 becomes 01.
        return currentMac.map { Integer.toHexString(it).uppercase(Locale.ROOT) }.joinToString(":") { if (it.length == 1) "0$it" else it }.replace(" ", "")
    }

    /**
     * index counts from the end, 1 being the last byte. A byte at 255 becomes 0 and carries into
     * the byte before it; when that byte is also 255, the call repeats one place further left. For
     * example, [..., 0x12, 0xFF, 0xFF] becomes [..., 0x13, 0x00, 0x00]: the last byte wraps, the
     * call with index 2 wraps the next, and 0x12 is raised.
     */
    private fun incrementMacBytes(index: Int, macAddress: MutableList<Int>) {
        if (macAddress[macAddress.size - index] == 255) {
            macAddress[macAddress.size - index] = 0
            if (macAddress[macAddress.size - index - 1] == 255) {
                incrementMacBytes(index + 1, macAddress)
            } else {
                macAddress[macAddress.size - index - 1]++
            }
        } else {
            macAddress[macAddress.size - index]++
        }
    }

    /**
     * Finds the first host matching the repeater and syncs in both directions. The host gets
     * repeater and mesh details, then the repeater gets its online state and any stats it still
     * lacks from the host. Inactive hosts only get the hostType change.
     */
    private fun updateHostFromMesh(repeaterDevice: RepeaterDevice, rHostsInfo: List<AGHostInfo>, meshData: MeshData?) {
        val hostInfo = rHostsInfo.find { it.isDeviceHost(repeaterDevice)  } ?: return
        // Mesh and Repeater types set earlier are kept; only a plain Host is changed to Repeater.
        if(hostInfo.hostType == AGHostInfo.HostType.Host) hostInfo.hostType = AGHostInfo.HostType.Repeater
        if(hostInfo.isActive) {
            if(meshData != null){
                meshData.repeaterAps.map { it.radios }.flatten().map { it.aps }.flatten().map { it.associatedDevices }.flatten()
                // Only a repeater whose serial matches a mesh AP gets tags, name and link fields.
                // A root AP has a null parentTag, which is stored as "".
                meshData.repeaterAps.firstOrNull { ap -> repeaterDevice.serialNumber.isSameSerial(ap.serialNumber) }?.let { rAps ->
                    hostInfo.deviceType = "Repeater"
                    hostInfo.deviceName = repeaterDevice.name
                    hostInfo.meshConnectedDevice = rAps.tag ?: ""
                    hostInfo.parentMeshConnectedDevice = rAps.parentTag ?: ""
                    when {
                        // Wi-Fi is tested before Ethernet here, the reverse of fillMeshDetails.
                        // When the gateway has an entry for macToModem5, the link is 5 GHz
                        // EasyMesh and the standard comes from that entry, or from the
                        // repeater-side lists when the entry holds NONE. Without such an entry,
                        // the link is built through validateSetInterfaceLayerValue with "2".
                        listOf("WIFI","WI-FI","WI_FI").any { rAps.linkType.contains(it,true) } -> {
                            hostInfo.interfaceType = "Wi-Fi"
                            meshData.modemApAssociatedDevice.find { it.macAddress.equals(repeaterDevice.macToModem5,true) }?.let { associated ->
                                hostInfo.interfaceLink = "Wi-Fi 5 GHz EasyMesh"
                                if(associated.operatingStandard != AGHostInfo.OperatingStandard.NONE){
                                    hostInfo.operatingStandard = associated.operatingStandard
                                }else{
                                    findOperatingStandard(repeaterDevice.macToModem5, meshData = meshData).let { opS ->
                                        if(opS.isNotEmpty()) hostInfo.operatingStandard = opS
                                    }
                                }
                            } ?: let { hostInfo.interfaceLink = Modems.validateSetInterfaceLayerValue("Wi-Fi", "2", null)}
                        }
                        rAps.linkType.contains("Ethernet", true) -> {
                            hostInfo.interfaceType = "Ethernet"
                        }
                    }
                }
            }

            // Uses the interface type as set so far, including by the loops in addMeshInfo. Any
            // other type leaves offline untouched.
            when(hostInfo.interfaceType){
                "Wi-Fi"->{
                    // is24 picks the band. Stats are copied only into fields that are still zero
                    // and only from non-zero host values, so values set by fillMeshDetails win.
                    if(hostInfo.is24()){
                        repeaterDevice.apply {
                            offline = false
                            connected24 = true
                            if(rssi24 == 0 && hostInfo.signalStrength != 0) rssi24 = hostInfo.signalStrength
                            if(downlink24 == 0 && hostInfo.lastDownlinkRate != 0) downlink24 = hostInfo.lastDownlinkRate
                            if(uplink24 == 0 && hostInfo.lastUplinkRate != 0) uplink24 = hostInfo.lastUplinkRate
                        }
                    }else{
                        repeaterDevice.apply {
                            offline = false
                            connected5 = true
                            if(rssi5 == 0 && hostInfo.signalStrength != 0) rssi5 = hostInfo.signalStrength
                            if(downlink5 == 0 && hostInfo.lastDownlinkRate != 0) downlink5 = hostInfo.lastDownlinkRate
                            if(uplink5 == 0 && hostInfo.lastUplinkRate != 0) uplink5 = hostInfo.lastUplinkRate
                        }
                    }
                }
                "Ethernet"->{
                    repeaterDevice.offline = false
                    // Only a call without mesh data marks an Ethernet link as direct; addMeshInfo
                    // always passes mesh data.
                    if(meshData == null) repeaterDevice.linkType = RepeaterDevice.LinkType.DirectEth
                }
            }
        }
    }

    /**
     * The MAC is uppercased and stored in one field only: macEthernet when isEthernet, else
     * macToModem24 when is24, else macToModem5. An empty MAC leaves all three unset. A null name
     * falls back to getDeviceModelName.
     */
    fun createRepeaterDevice(repeaterType: RepeaterDevice.Type, ipAddress: String, name: String?, modelName:String,macAddress:String, is24:Boolean, isEthernet:Boolean, serial:String): RepeaterDevice {
        return RepeaterDevice().apply {
            type = repeaterType
            this.ip = ipAddress
            this.name = name ?: getDeviceModelName(repeaterType)
            // The when has no else, so it must cover every RepeaterDevice.Type value; a new type
            // needs a branch here for the code to compile.
            manufacturer = when (repeaterType) {
                RepeaterDevice.Type.OndaWE1200AC -> "Onda"
                RepeaterDevice.Type.Dlink1620 -> "D-Link"
                RepeaterDevice.Type.FritzboxWlanRepeater -> "AVM Berlin"
                RepeaterDevice.Type.TechnicolorOWA0131 -> "Technicolor"
                RepeaterDevice.Type.ZteH196A -> "ZTE"
                RepeaterDevice.Type.SercommRP562B -> "Sercomm"
                RepeaterDevice.Type.Fritzbox1750E, RepeaterDevice.Type.Fritzbox2400, RepeaterDevice.Type.FritzboxRepeater -> "AVM Berlin"
            }
            model = modelName
            serialNumber = serial
            // id keeps its default when the serial is empty.
            if(serial.isNotEmpty()) id = serial
            if(macAddress.isNotEmpty()){
                if(isEthernet) macEthernet = toUpper(macAddress)
                else if(is24) macToModem24 = toUpper(macAddress)
                else macToModem5 = toUpper(macAddress)
            }
        }
    }

    /**
     * Kotlin's uppercase() uses the root locale, so the result does not depend on the device's
     * language settings.
     */
    private fun toUpper(value: String): String {
        return value.uppercase()
    }

}
