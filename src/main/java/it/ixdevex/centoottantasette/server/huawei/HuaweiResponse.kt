/*
 * Turns parameter lists read from a modem into the values that the AGResponse getters report.
 * Callers pass each group of parameters to parseData together with an action name. Each action
 * fills only its own fields, its lists and the lazily created Wi-Fi channel map, and the getters
 * later combine those fields, for example choosing the DNS server or the public address from
 * whichever connection is active. Some actions read what others stored, so order matters:
 * HOST_INFO_DATA must come before WIFI_DATA or ACCESSPOINT_DATA for hosts to get Wi-Fi details,
 * PPP_DATA before HOST_INFO_DATA for Ethernet bit rates, and an access-point action before
 * EASYMESH_DATA for mesh clients. The companion object holds the request paths grouped by action
 * and the lookup helpers that every read goes through.
 */
package it.ixdevex.centoottantasette.server.huawei

import app.helpers.DataUtils

import it.ixdevex.centoottantasette.util.TriStateUtils
import androidx.compose.foundation.text.input.internal.ModemFieldHelpers
import app.discovery.ModemResponseMapper
import it.ixdevex.centoottantasette.server.huawei.response.GetValuesResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AgGponInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AgVoipInfo
import it.ixdevex.centoottantasette.server.response.modem.model.ConnectionType
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.EthernetInfo
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.server.response.modem.model.MobileLineStatus
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.server.response.modem.model.WLANConfiguration
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.util.TriState
import java.io.Serializable

class HuaweiResponse : AGResponse(), Serializable {

    /**
     * Uptime as read by DEVICE_INFO_DATA; it stays 0 if that action never ran or the value was not
     * a number.
     */
    private var upTime: Long = 0

    /**
     * Device identity strings, filled only by DEVICE_INFO_DATA and returned unchanged by their
     * getters. serialNumber is also copied into the mesh data when EASYMESH_DATA runs.
     */
    private var manufacturer: String = ""
    private var modelName = ""
    private var serialNumber = ""
    private var hardwareVersion = ""
    private var softwareVersion = ""
    private var provisioningCode = ""

    /**
     * DSL line state from LINE_DATA. linkStatus is "Up" when the line is in use, and in that case
     * getTipoConnessione reports Xdsl before it checks any other connection.
     */
    private var linkStatus = ""
    private var standardUsed = ""
    private var currentProfile = ""
    private var profiloTariffario = ""

    /**
     * DSL line measurements, kept as the raw strings the modem returned. They are never converted,
     * so an absent parameter gives an empty string, not zero.
     */
    private var downstreamNoiseMargin: String = ""
    private var upstreamNoiseMargin: String = ""
    private var downstreamAttenuation: String = ""
    private var upstreamAttenuation: String = ""
    private var downstreamPower: String = ""
    private var upstreamPower: String = ""
    private var downstreamCurrRate: String = ""
    private var upstreamCurrRate: String = ""

    /**
     * State of the PPP interface chosen in PPP_DATA. connectionStatus drives getDnsServer,
     * getPPPoEConnectionStatus and getTelegestioneStatus, and localIpAddress comes first in
     * getIpPubblico.
     */
    private var connectionStatus = ""
    private var localIpAddress = ""
    private var dnsServerAddress = ""
    private var lanIpAddress = ""

    /**
     * Starts as Xdsl. PPP_DATA switches it to Ethernet only when the third PPP interface is the
     * one with an address, and getTipoConnessione uses it as the last fallback.
     */
    private var connectionType: ConnectionType = ConnectionType.Xdsl
    /**
     * One entry per Ethernet interface, in the order its MACAddress keys appear in the PPP_DATA
     * parameters. HOST_INFO_DATA reads it by position to get a host's bit rate.
     */
    private val ethernetInfos = ArrayList<EthernetInfo>()

    /**
     * Never filled from parameters: it holds AgGponInfo.DEFAULT from the start, and PPP_DATA sets
     * it back to DEFAULT on the FWA path.
     */
    private var gponInfo = AgGponInfo.DEFAULT

    /**
     * The FWA values are filled only when PPP_DATA finds IP interface 8 up with a real address.
     * Until then, fwaConnectionType stays Unknown and getTipoConnessione skips it.
     */
    private var fwaConnectionType: ConnectionType = ConnectionType.Unknown
    private var localIpAddressFwa: String = ""
    private var interfaceDnsServerFwa: String = ""
    private var connectionStatusFwa: String = ""

    /**
     * The FTTH values are filled only when PPP_DATA picks PPP interface 3. connectionStatusFtth is
     * then "Connected", and that changes getDnsServer, getIpPubblico and getProfileTariffario.
     */
    private var connectionStatusFtth: String = ""
    private var localIpAddressFtth: String = ""
    private var interfaceDnsServerFtth: String = ""

    /**
     * Hosts built by HOST_INFO_DATA. The access-point actions later look hosts up here by MAC
     * address to add signal, link and rate details, so an empty list means those details are
     * simply not attached.
     */
    private val hostInfoList = ArrayList<AGHostInfo>()

    /**
     * Pairs each channel index 1..5 with the same access-point index. Code that splits a pair into
     * channel and apIndex gets equal numbers, and index 5 is the mesh access point.
     */
    private val channelsMap = listOf(1, 2, 3, 4, 5).map { it to it }
    /**
     * Channels are keyed by index and created on first use through getOrCreateWifiChannel. Key 5
     * may exist, since channel 5 is walked in WIFI_DATA, but getWiFiChannels leaves it out.
     */
    private val wifiChannels = mutableMapOf<Int, WiFiChannel>()

    private val voipInfo = AgVoipInfo()
    private val usbInfoList = ArrayList<AGUsbInfo>()

    /**
     * Public and replaced as a whole by EASYMESH_DATA, so any reference held from before that call
     * goes on pointing at the old object.
     */
    var easyMeshData = MeshData()
    /**
     * Clients of access point 5, collected by WIFI_DATA and ACCESSPOINT_DATA instead of being
     * attached to a channel. EASYMESH_DATA copies them into the mesh data.
     */
    private val meshApAssociatedDevice = ArrayList<WLANConfiguration.AssociatedDevice>()

    /**
     * Backup-line values come from BACKUP_LTE. The TriStates stay UNAVAILABLE, not FALSE, when
     * that action never ran.
     */
    private var mobileLineStatus = MobileLineStatus()
    private var backupImei = ""
    private var backupImsi = ""
    private var backupLteStatus = TriState.UNAVAILABLE
    private var backupSimStatus = TriState.UNAVAILABLE

    /**
     * UPnP and iperf values from MISC_DATA. The UPnP strings are turned into TriState only when
     * their getters are called.
     */
    private var upnpGid: String = ""
    private var upnpMediaServer: String = ""
    private var iperfAvailable = TriState.UNAVAILABLE


    /**
     * with(params) makes the parameter list the receiver, so `this` inside the branches is the
     * list, and nested apply blocks reach it as this@with. Each action assigns only its own
     * fields, and an action name not listed here changes nothing. Lists are only ever added to and
     * never cleared, so parsing the same action twice adds its hosts, Ethernet entries, USB
     * devices and associated devices a second time.
     */
    fun parseData(action: String, params: List<GetValuesResponse.Parameter>): Unit = with(params) {
        when (action) {
            "DEVICE_INFO_DATA" -> {
                manufacturer = getParameterValue("/BBF/DeviceInfo/Manufacturer", this)
                modelName = getParameterValue("/BBF/DeviceInfo/ModelName", this)
                serialNumber = getParameterValue("/BBF/DeviceInfo/SerialNumber", this)
                hardwareVersion = getParameterValue("/BBF/DeviceInfo/HardwareVersion", this)
                softwareVersion = getParameterValue("/BBF/DeviceInfo/SoftwareVersion", this)
                provisioningCode = getParameterValue("/BBF/DeviceInfo/ProvisioningCode", this)
                // A missing or non-numeric UpTime gives 0 through getLongParameter.
                upTime = getLongParameter("/BBF/DeviceInfo/UpTime", this)
            }

            "LINE_DATA" -> {
                linkStatus = getParameterValue("/BBF/DSL/Line/1/LinkStatus", this)
                standardUsed = getParameterValue("/BBF/DSL/Line/1/StandardUsed", this)
                currentProfile = getParameterValue("/BBF/DSL/Line/1/CurrentProfile", this)
                downstreamNoiseMargin = getParameterValue("/BBF/DSL/Line/1/DownstreamNoiseMargin", this)
                upstreamNoiseMargin = getParameterValue("/BBF/DSL/Line/1/UpstreamNoiseMargin", this)
                downstreamAttenuation = getParameterValue("/BBF/DSL/Line/1/DownstreamAttenuation", this)
                upstreamAttenuation = getParameterValue("/BBF/DSL/Line/1/UpstreamAttenuation", this)
                downstreamPower = getParameterValue("/BBF/DSL/Line/1/DownstreamPower", this)
                upstreamPower = getParameterValue("/BBF/DSL/Line/1/UpstreamPower", this)
                // The two rates are read from the Channel table, not from the Line table used by
                // the values above.
                downstreamCurrRate = getParameterValue("/BBF/DSL/Channel/1/DownstreamCurrRate", this)
                upstreamCurrRate = getParameterValue("/BBF/DSL/Channel/1/UpstreamCurrRate", this)
            }

            "PPP_DATA" -> {
                val localIp1 = getParameterValue("/BBF/PPP/Interface/1/IPCP/LocalIPAddress", this)
                val localIp2 = getParameterValue("/BBF/PPP/Interface/2/IPCP/LocalIPAddress", this)
                val localIp3 = getParameterValue("/BBF/PPP/Interface/3/IPCP/LocalIPAddress", this)
                val tableIdx = when {
                    localIp1.isNotEmpty() && localIp1 != "0.0.0.0" -> 1
                    localIp2.isNotEmpty() && localIp2 != "0.0.0.0" -> 2
                    localIp3.isNotEmpty() && localIp3 != "0.0.0.0" -> 3
                    else -> 1
                }
                // Every PPP field is read from the same chosen interface, so address, status and
                // DNS always describe one connection.
                localIpAddress = getParameterValue("/BBF/PPP/Interface/$tableIdx/IPCP/LocalIPAddress", this)
                connectionStatus = getParameterValue("/BBF/PPP/Interface/$tableIdx/ConnectionStatus", this)
                dnsServerAddress = getParameterValue("/BBF/PPP/Interface/$tableIdx/IPCP/DNSServers", this)
                lanIpAddress = getParameterValue("/BBF/PPP/Interface/$tableIdx/IPv4Address/1/IPAddress", this)

                // Interfaces 1 and 2 count as DSL. Interface 3 also fills the FTTH copies and
                // marks FTTH as connected without reading its status, and that makes
                // isWanEthernetUp and the FTTH branches of the getters active.
                if (tableIdx == 1 || tableIdx == 2) {
                    connectionType = ConnectionType.Xdsl
                } else {
                    interfaceDnsServerFtth = dnsServerAddress
                    localIpAddressFtth = localIpAddress
                    connectionStatusFtth = "Connected"
                    connectionType = ConnectionType.Ethernet
                }

                // findIndices gives the table numbers that have a MACAddress key, in key order,
                // and each one adds an EthernetInfo. For example, keys for interfaces 1 and 2 give
                // ethernetInfos[0] and ethernetInfos[1].
                findIndices(this, "/BBF/Ethernet/Interface/", "/MACAddress").map {
                    ethernetInfos.add(
                        EthernetInfo().apply {
                            macAddress = getParameterValue("/BBF/Ethernet/Interface/$it/MACAddress", this@with)
                            status = getParameterValue("/BBF/Ethernet/Interface/$it/Status", this@with)
                            currentBitRate = getParameterValue("/BBF/Ethernet/Interface/$it/CurrentBitRate", this@with)
                        }
                    )
                }

                // IP interface 8 and DHCP client 2 are checked separately from PPP. When both are
                // present, the FWA path below also applies.
                val idfw = getParameterValue("/BBF/IP/Interface/8/IPv4Address/1/IPAddress", this)
                val idfwStatus = getParameterValue("/BBF/IP/Interface/8/Status", this)
                val interfaceDnsServer = getParameterValue("/BBF/DHCPv4/Client/2/DNSServers", this)

                if (idfwStatus.equals("up", true) && idfw.isNotEmpty() && idfw != "0.0.0.0") {
                    gponInfo = AgGponInfo.DEFAULT
                    localIpAddressFwa = idfw
                    interfaceDnsServerFwa = interfaceDnsServer

                    // FWA overrides: it sets the type used by getTipoConnessione, clears the FTTH
                    // status so the FTTH branches of the getters stop applying, and fills
                    // mobileLineStatus with fixed values instead of values read from the modem.
                    fwaConnectionType = ConnectionType.FwaOutdoor
                    profiloTariffario = "FWA"
                    connectionStatusFtth = ""
                    connectionStatusFwa = "Connected"
                    mobileLineStatus.LteSession = true
                    mobileLineStatus.SimState = true
                    mobileLineStatus.NetworkName = ""
                    mobileLineStatus.RSSI = ""
                    mobileLineStatus.SignalStrength = 0
                }
            }

            "WIFI_DATA" -> {
                // Walks all five channel and access-point pairs. Channels 1 and 3 are 2.4 GHz and
                // read radio 1, the others read radio 2; channels 3 and 4 are guest. Channel 5 is
                // therefore a 5 GHz, non-guest entry.
                channelsMap.forEach { (channel, apIndex) ->
                    val is24 = channel in listOf(1, 3)
                    val isGuest = channel in listOf(3,4)
                    getOrCreateWifiChannel(channel).also { wiFiChannel ->
                        wiFiChannel.encryptionModeSupported = getParameterValue("/BBF/WiFi/AccessPoint/$apIndex/Security/ModesSupported", this)
                        val securityMode = getParameterValue("/BBF/WiFi/AccessPoint/$apIndex/Security/ModeEnabled", this)
                        // "None" and an empty value both mean Open. An empty value is also what a
                        // missing parameter returns, so a channel whose security keys are absent
                        // is reported as Open.
                        if (securityMode != "None" && securityMode != "") {
                            // The checks run in order. "WPA-WPA2" must come before "WPA-" because
                            // "WPA-WPA2-Personal" starts with both. "WPA2-Personal" fails the
                            // first two checks and becomes Wpa2, "WPA3-Personal-Transition"
                            // becomes Wpa2Wpa3, and any other text becomes Unknown.
                            wiFiChannel.modalitaDiCifratura = when {
                                securityMode.startsWith("WPA-WPA2") -> WiFiChannel.EncryptionType.WpaWpa2
                                securityMode.startsWith("WPA-") -> WiFiChannel.EncryptionType.Wpa
                                securityMode.startsWith("WPA2-") -> WiFiChannel.EncryptionType.Wpa2
                                securityMode.startsWith("WPA3")  -> if (securityMode.contains("TRANSITION", ignoreCase = true)) WiFiChannel.EncryptionType.Wpa2Wpa3 else WiFiChannel.EncryptionType.Wpa3Personal
                                else                             -> WiFiChannel.EncryptionType.Unknown
                            }
                            // The two WPA3 types read the SAE passphrase, and every other type,
                            // Unknown included, reads the key passphrase.
                            wiFiChannel.passDiRete = when (wiFiChannel.modalitaDiCifratura) {
                                WiFiChannel.EncryptionType.Wpa2Wpa3, WiFiChannel.EncryptionType.Wpa3Personal -> getParameterValue("/BBF/WiFi/AccessPoint/$apIndex/Security/SAEPassphrase", this)
                                else ->  getParameterValue("/BBF/WiFi/AccessPoint/$apIndex/Security/KeyPassphrase", this)
                            }
                        } else {
                            wiFiChannel.modalitaDiCifratura = WiFiChannel.EncryptionType.Open
                        }

                        // For each client of this access point, MAC addresses are uppercased so
                        // they match hosts that HOST_INFO_DATA stored in uppercase.
                        // AuthenticationState counts as authenticated only when it is exactly "1",
                        // and the raw signal is converted by ModemFieldHelpers.signalDbm.
                        findIndices(this, "/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/", "/MACAddress")?.forEach { idx ->
                            val macaddress: String =  getParameterValue("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/MACAddress", this).uppercase()
                            val authState: Boolean = getParameterValue("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/AuthenticationState", this) == "1"
                            val dlrate: Long =  getLongParameter("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/LastDataDownlinkRate", this)
                            val ulrate: Long =  getLongParameter("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/LastDataUplinkRate", this)
                            val rssi: Int = ModemFieldHelpers.signalDbm(getIntParameter("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/SignalStrength", this))

                            val associatedDevice = WLANConfiguration.AssociatedDevice().also {
                                it.macAddress = macaddress
                                it.isAuthState = authState
                                it.lastDownlinkRate = dlrate
                                it.lastUplinkRate = ulrate
                                it.signalStrength = rssi
                            }

                            // Clients of access point 5 go to the mesh list and are neither
                            // attached to a channel nor matched to hosts.
                            if (apIndex != 5) {
                                // associatedDevice is nullable on WiFiChannel. If it is null, the
                                // client is not recorded on the channel, although host matching
                                // below still runs.
                                getOrCreateWifiChannel(channel).associatedDevice?.add(associatedDevice)
                                // The MAC comparison is exact and case-sensitive, unlike the one
                                // in ACCESSPOINT_DATA. A host is found only if HOST_INFO_DATA
                                // already ran on this instance.
                                hostInfoList.find { it.getMACAddress() == macaddress }?.also { host ->
                                    host.setSignalStrength(associatedDevice.signalStrength)
                                    host.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Wi-Fi", channel.toString(), null))
                                    // Host rates are the raw rates divided by 1,000 with integer
                                    // division, so 866,500 becomes 866. The associated device
                                    // keeps the undivided Long values.
                                    host.lastDownlinkRate = getIntParameter("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/LastDataDownlinkRate", this) / 1_000
                                    host.lastUplinkRate = getIntParameter("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/LastDataUplinkRate", this) / 1_000
                                    host.setOperatingStandard(getParameterValue("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/OperatingStandard", this))
                                }
                            } else {
                                meshApAssociatedDevice.add(associatedDevice)
                            }
                        }

                        // The SSID, BSSID and SSID status are read from the SSID table row with
                        // the same number as the access point.
                        wiFiChannel.bssid = getParameterValue("/BBF/WiFi/SSID/$apIndex/BSSID", this)
                        wiFiChannel.ssid = getParameterValue("/BBF/WiFi/SSID/$apIndex/SSID", this)
                        wiFiChannel.band =  if (is24) WifiBand.GHz24 else WifiBand.GHz5
                        wiFiChannel.setGuest(isGuest)
                        val radioIdx = if (is24) 1 else 2
                        wiFiChannel.channel = getIntParameter("/BBF/WiFi/Radio/$radioIdx/Channel", this)
                        wiFiChannel.setAutoChannel(getIntParameter("/BBF/WiFi/Radio/$radioIdx/AutoChannelEnable", this) == 1)
                        // A channel counts as enabled only when both its radio and its SSID are
                        // "Up". A radio that is down gives FALSE whatever the SSID reports.
                        wiFiChannel.radioEnabled = if (isUp(getParameterValue("/BBF/WiFi/Radio/$radioIdx/Status", this))) {
                            TriStateUtils.fromBoolean(isUp(getParameterValue("/BBF/WiFi/SSID/$apIndex/Status", this)))
                        } else {
                            TriState.FALSE
                        }
                        // Guest channels keep whatever band-steering state they already had.
                        // Channels 1, 2 and 5 all get the single shared band-steering status,
                        // which counts as on only when it equals "Active", ignoring case.
                        if (! isGuest) {
                            wiFiChannel.bandSteeringStatus = TriStateUtils.fromBoolean(getParameterValue("/BBF/WiFi/X_VENDOR_BandSteering/Status", this).equals("Active", true))
                        }
                    }
                }
            }

            "ACCESSPOINT_DATA" -> {
                // Builds the same client entries as the client loop in WIFI_DATA, and sends access
                // point 5 to the mesh list the same way. If both actions run, every client is
                // added twice. This action also sets each matched host's data-rate level.
                channelsMap.forEach { (channel, apIndex) ->
                    findIndices(this, "/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/", "/MACAddress")?.forEach { idx ->
                        val macaddress: String =  getParameterValue("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/MACAddress", this).uppercase()
                        val authState: Boolean = getParameterValue("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/AuthenticationState", this) == "1"
                        val dlrate: Long =  getLongParameter("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/LastDataDownlinkRate", this)
                        val ulrate: Long =  getLongParameter("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/LastDataUplinkRate", this)
                        val rssi: Int = ModemFieldHelpers.signalDbm(getIntParameter("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/SignalStrength", this))

                        val associatedDevice = WLANConfiguration.AssociatedDevice().also {
                            it.macAddress = macaddress
                            it.isAuthState = authState
                            it.lastDownlinkRate = dlrate
                            it.lastUplinkRate = ulrate
                            it.signalStrength = rssi
                        }

                        if (apIndex != 5) {
                            getOrCreateWifiChannel(channel).associatedDevice?.add(associatedDevice)
                            // Unlike WIFI_DATA, the MAC comparison here ignores case.
                            hostInfoList.find { it.getMACAddress().equals(macaddress, true) }?.also { host ->
                                host.setSignalStrength(associatedDevice.signalStrength)
                                host.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Wi-Fi", channel.toString(), null))
                                host.lastDownlinkRate = getIntParameter("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/LastDataDownlinkRate", this) / 1_000
                                host.lastUplinkRate = getIntParameter("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/LastDataUplinkRate", this) / 1_000
                                host.setOperatingStandard(getParameterValue("/BBF/WiFi/AccessPoint/$apIndex/AssociatedDevice/$idx/OperatingStandard", this))
                                // The band comes from the channel whose index equals apIndex,
                                // which is the same channel, since the pairs are equal. The band
                                // is set only by WIFI_DATA, so if that action has not run, the
                                // level uses a new channel's default band.
                                host.dataRate = ModemResponseMapper.toDataRateLevel(
                                    getOrCreateWifiChannel(apIndex).band,
                                    host.lastDownlinkRate,
                                    host.lastUplinkRate
                                )
                            }
                        } else {
                            meshApAssociatedDevice.add(associatedDevice)
                        }
                    }
                }
            }

            "HOST_INFO_DATA" -> {
                // A count that is zero, missing or non-numeric skips host parsing entirely.
                // Otherwise the hosts come from the PhysAddress keys that are actually present,
                // not from the count.
                if (getIntParameter("/BBF/Hosts/HostNumberOfEntries", this) > 0) {
                    val filteredList = findIndices(this, "/BBF/Hosts/Host/", "/PhysAddress")
                    filteredList.forEach { idx ->
                        AGHostInfo().also { host ->
                            host.initNewHost(DataUtils.currentTimeSeconds())

                            // MAC addresses are stored in uppercase so that the exact match in
                            // WIFI_DATA can find them.
                            val physAddress = getParameterValue("/BBF/Hosts/Host/$idx/PhysAddress", this).uppercase()
                            host.setMACAddress(physAddress)

                            host.setHostName(getParameterValue("/BBF/Hosts/Host/$idx/HostName", this))
                            host.setIPAddress(getParameterValue("/BBF/Hosts/Host/$idx/IPAddress", this))
                            host.setHostActive(
                                if (getParameterValue("/BBF/Hosts/Host/$idx/Active", this).equals("1")) {
                                    "Connesso"
                                } else {
                                    "Non connesso"
                                }
                            )

                            // The source is lowercased before Modems.getTraductorFieldInValue maps
                            // it with "AG".
                            val addressSource: String = getParameterValue("/BBF/Hosts/Host/$idx/AddressSource", this).lowercase()
                            host.setAddressSource(
                                Modems.getTraductorFieldInValue("AG", addressSource)
                            )

                            // Wi-Fi is checked before Ethernet. A value with neither word is
                            // reported as "Non disponibile" with link "0".
                            val layer1Interface = getParameterValue("/BBF/Hosts/Host/$idx/Layer1Interface", this)
                            when {
                                layer1Interface.contains("WiFi") -> {
                                    host.setInterfaceType("Wi-Fi")
                                    host.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Wi-Fi", null, null))

                                    val associatedDevice: String = getParameterValue("/BBF/Hosts/Host/$idx/AssociatedDevice", this)
                                    if (associatedDevice.isNotEmpty()) {
                                        // Only one character after the prefix is read, so a value
                                        // like "Device/WiFi/AccessPoint/3..." gives apIndex 3,
                                        // while a two-digit index keeps only its first digit. A
                                        // value without the prefix, or whose next character is not
                                        // a digit, leaves the access point unset.
                                        if (associatedDevice.startsWith("Device/WiFi/AccessPoint/")) {
                                            val apIndex = associatedDevice.replace("Device/WiFi/AccessPoint/", "").take(1).toIntOrNull()
                                            if (apIndex != null) {
                                                // The access-point index is turned back into a
                                                // channel index through channelsMap. An index
                                                // outside 1..5 falls back to channel 1.
                                                val channelIndex = channelsMap.find { it.second == apIndex }?.first ?: 1
                                                host.setAssociatedDeviceAP(channelIndex)
                                            }
                                        }
                                    } else {
                                        // Runs only when AssociatedDevice is empty. The access
                                        // point is derived from the radio instead:
                                        // "Device/WiFi/Radio/2" gives 2, and radio 1 or any other
                                        // value gives 1.
                                        val layer1Interface = getParameterValue("/BBF/Hosts/Host/$idx/Layer1Interface", this)
                                        val ap = when (layer1Interface == "Device/WiFi/Radio/1") {
                                            true -> 1
                                            else -> when (layer1Interface == "Device/WiFi/Radio/2") {
                                                true -> 2
                                                else -> 1
                                            }
                                        }
                                        host.setAssociatedDeviceAP(ap)
                                    }
                                }
                                layer1Interface.contains("Ethernet") -> {
                                    host.setInterfaceType("Ethernet")
                                    // Only the last character of the interface path is passed as
                                    // the link value, so "Device/Ethernet/Interface/3" gives "3".
                                    host.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Ethernet", layer1Interface.takeLast(1), null))
                                    // The last character is used as a position in ethernetInfos,
                                    // whose order follows the PPP_DATA keys. For example,
                                    // "Device/Ethernet/Interface/2" reads ethernetInfos[1], and a
                                    // non-digit reads position 0. PPP_DATA must be parsed before
                                    // this, or the bit rate is empty.
                                    host.setCurrentBitRate(ethernetInfos.getOrNull(layer1Interface.takeLast(1).toIntOrNull()?.minus(1) ?: 0)?.currentBitRate.orEmpty())
                                }
                                else -> {
                                    host.setInterfaceType("Non disponibile")
                                    host.setInterfaceLink(
                                        Modems.validateSetInterfaceLayerValue(null, "0", null)
                                    )
                                }
                            }
                            hostInfoList.add(host)
                        }
                    }
                }
            }

            "VOIP_DATA" -> {
                val outboundProxy = getParameterValue("/BBF/Services/VoiceService/1/VoiceProfile/1/SIP/OutboundProxy", this)
                voipInfo.isVoipConfigured = outboundProxy.isNotEmpty() && outboundProxy != "0.0.0.0"

                if (voipInfo.isVoipConfigured()) {
                    val voipPhoneNumber: String = getParameterValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/1/DirectoryNumber", this)
                    if (voipPhoneNumber.isEmpty()) {
                        voipInfo.setVoipEnabled(false)
                    } else {
                        val voipEnable: String = getParameterValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/1/Enable", this)
                        voipInfo.setVoipConfigured(true)
                        voipInfo.setVoipEnabled(voipEnable.equals("Enable", true))
                        voipInfo.getFxs1().setUp(isUp(getParameterValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/1/Status", this)))
                        voipInfo.getFxs1().number = voipPhoneNumber
                        voipInfo.getFxs2().setUp(isUp(getParameterValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/2/Status", this)))
                        voipInfo.getFxs2().number = getParameterValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/2/DirectoryNumber", this)
                    }
                }
            }

            "USB_DATA" -> {
                // Hosts are walked from 1 up to the reported count. A count of 0 or a non-numeric
                // count gives an empty range, and a host whose device count is 0 or missing is
                // skipped.
                val hostEntriesNumber: Int = getIntParameter("/BBF/USB/USBHosts/HostNumberOfEntries", this)
                (1..hostEntriesNumber).forEach { idx ->
                    if (getIntParameter("/BBF/USB/USBHosts/Host/$idx/DeviceNumberOfEntries", this) > 0) {
                        // Devices are found by their DeviceNumber keys, and each one adds a new
                        // AGUsbInfo. Its sharing address is always empty, matching
                        // getUSBSharingServiceStatus, which also returns "".
                        findIndices(this, "/BBF/USB/USBHosts/Host/$idx/Device/", "/DeviceNumber").forEach { device ->
                            AGUsbInfo().apply {
                                setDeviceSharingAddress("")
                                setDeviceClass(getParameterValue("/BBF/USB/USBHosts/Host/$idx/Device/$device/DeviceClass", this@with))
                                setVersion(getParameterValue("/BBF/USB/USBHosts/Host/$idx/Device/$device/USBVersion", this@with))
                                setManufacturer(getParameterValue("/BBF/USB/USBHosts/Host/$idx/Device/$device/Manufacturer", this@with))
                                usbInfoList.add(this)
                            }
                        }
                    }
                }
            }

            "EASYMESH_DATA" -> {
                // The flag is written to the current object, copied into meshEnabled, and then the
                // object is replaced. Inside the apply below, easyMeshData still refers to the old
                // object, because the new one is assigned only after apply returns, so
                // modemEasyMeshStatus becomes "true" or "false".
                easyMeshData.modemEasyMeshEnabled = getIntParameter("/BBF/WiFi/X_VENDOR_EasyMesh/Enable", this) == 1

                val meshEnabled = easyMeshData.modemEasyMeshEnabled

                easyMeshData = MeshData().apply {
                    modemEasyMeshEnabled = meshEnabled
                    modemEasyMeshSSID = getParameterValue("/BBF/WiFi/SSID/5/SSID", this@with)
                    modemEasyMeshBSSID = getParameterValue("/BBF/WiFi/SSID/5/BSSID", this@with)
                    modemEasyMeshLowerLayers = ""
                    modemEasyMeshStatus = easyMeshData.modemEasyMeshEnabled.toString()
                    modemSerialNumber = this@HuaweiResponse.serialNumber

                    // The clients of access point 5 collected earlier are copied here, so an
                    // access-point action must run before this one, or the list is empty.
                    modemApAssociatedDevice.addAll(meshApAssociatedDevice)

                    // Builds the repeater tree level by level from findIndices: access-point
                    // devices, then their radios, then their BSSs, then each BSS's associated
                    // devices. Each level's index is taken from the key of the level above, and a
                    // level with no matching keys stays empty.
                    findIndices(this@with, "/BBF/WiFi/MultiAP/APDevice/", "/MACAddress").forEach { ap_idx ->
                        repeaterAps.add(
                            MeshData.MeshRepeaterAp().apply {
                                index = ap_idx
                                backhaulMacAddress = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/BackhaulMACAddress", this@with).uppercase()
                                this.macAddress = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/MACAddress", this@with)
                                manufacturer = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Manufacturer", this@with)
                                serialNumber = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/SerialNumber", this@with)
                                softwareVersion = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/SoftwareVersion", this@with)
                                val internalLinkType = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/BackhaulLinkType", this@with)
                                // Backhaul types that mention 802.11, wifi or wi-fi become "WIFI",
                                // and everything else, empty or unknown values included, becomes
                                // "Ethernet".
                                linkType = when {
                                    internalLinkType.startsWith("IEEE 802.11", true) -> "WIFI"
                                    internalLinkType.contains("wifi", true) -> "WIFI"
                                    internalLinkType.contains("wi-fi", true) -> "WIFI"
                                    internalLinkType.startsWith("IEEE 802.3", true) -> "Ethernet"
                                    internalLinkType.contains("ethernet", true) -> "Ethernet"
                                    else -> "Ethernet"
                                }
                                signalStrength = ModemFieldHelpers.signalDbm(getIntParameter("/BBF/WiFi/MultiAP/APDevice/$ap_idx/BackhaulSignalStrength", this@with))
                                findIndices(this@with, "/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/", "/Channel").forEach { radio_idx ->
                                    radios.add(
                                        MeshData.MeshRadio().apply {
                                            index = radio_idx
                                            channel = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/Channel", this@with)
                                            bandwidth = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/CurrentOperatingChannelBandwidth", this@with)
                                            this.macAddress = ""
                                            operatingFrequencyBand = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/OperatingFrequencyBand", this@with)
                                            findIndices(this@with, "/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/AP/", "/BSSID").forEach { bss_idx ->
                                                aps.add(
                                                    MeshData.MeshAP().apply {
                                                        bssid = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/AP/$bss_idx/BSSID", this@with)
                                                        this.ssid = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/AP/$bss_idx/SSID", this@with)
                                                        // The count is the modem's own reported number and
                                                        // is not checked against how many associated devices
                                                        // are actually found below.
                                                        associatedDevicesNumberOfEntries = getIntParameter("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/AP/$bss_idx/AssociatedDeviceNumberOfEntries", this@with)
                                                        findIndices(this@with, "/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/AP/$bss_idx/AssociatedDevice/", "/MACAddress").forEach { device_idx ->
                                                            associatedDevices.add(
                                                                MeshData.RepeaterAssociatedDevice().apply {
                                                                    apAssociatedDeviceMACAddress = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/AP/$bss_idx/AssociatedDevice/$device_idx/MACAddress", this@with)
                                                                    apAssociatedDeviceActive = ""
                                                                    apAssociatedDeviceSignalStrength = ModemFieldHelpers.signalDbm(getIntParameter("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/AP/$bss_idx/AssociatedDevice/$device_idx/SignalStrength", this@with))
                                                                    apAssociatedDeviceLastDataUplinkRate = getIntParameter("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/AP/$bss_idx/AssociatedDevice/$device_idx/LastDataUplinkRate", this@with)
                                                                    apAssociatedDeviceLastDataDownlinkRate = getIntParameter("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/AP/$bss_idx/AssociatedDevice/$device_idx/LastDataDownlinkRate", this@with)
                                                                    apAssociatedDeviceOperatingStandard = getParameterValue("/BBF/WiFi/MultiAP/APDevice/$ap_idx/Radio/$radio_idx/AP/$bss_idx/AssociatedDevice/$device_idx/OperatingStandard", this@with)
                                                                    apAssociatedDeviceAssociationTime = ""
                                                                }
                                                            )
                                                        }
                                                    }
                                                )
                                            }
                                        }
                                    )
                                }
                            }
                        )
                    }
                }
            }

            "BACKUP_LTE" -> {
                backupImei = getParameterValue("/BBF/Cellular/Interface/1/IMEI", this)
                backupImsi = getParameterValue("/BBF/Cellular/Interface/1/USIM/IMSI", this)
                // The SIM counts as present only when its status is "Available", ignoring case.
                // The backup link is read from IP interface 10 and counts only when it is "Up".
                backupSimStatus = TriStateUtils.fromBoolean(getParameterValue("/BBF/Cellular/Interface/1/USIM/Status", this).equals("Available", true))
                val backupLinkStatus: String = getParameterValue("/BBF/IP/Interface/10/Status", this)
                backupLteStatus = TriStateUtils.fromBoolean(isUp(backupLinkStatus))
            }
            "MISC_DATA" -> {
                // The iperf status counts as available only when it is "Enabled", ignoring case.
                val bandSteeringValue = getParameterValue("/BBF/X_VENDOR_Iperf/Status", this)
                iperfAvailable = TriStateUtils.fromBoolean(bandSteeringValue.equals("Enabled", true))
                // Both UPnP values are kept as raw strings and converted by TriState.fromString
                // when their getters are called.
                upnpGid = getParameterValue("/BBF/UPnP/Device/UPnPIGD", this)
                upnpMediaServer = getParameterValue("/BBF/UPnP/Device/UPnPMediaServer", this)
            }
        }
    }

    /**
     * Returns the existing channel for the index, or creates an empty one and stores it, so later
     * calls with the same index share and add to one object.
     */
    fun getOrCreateWifiChannel(channelIndex: Int): WiFiChannel {
        return wifiChannels[channelIndex]
            ?: run {
                val newWifiChannel = WiFiChannel()
                wifiChannels[channelIndex] = newWifiChannel
                newWifiChannel
            }
    }

    override fun getAcotelAgent(): DeviceInfo.AcotelAgent = DeviceInfo.AcotelAgent.UNAVAILABLE

    override fun getBackupLte(): TriState = backupLteStatus

    override fun getBackupLteImei(): String = backupImei

    override fun getBackupLteImsi(): String = backupImsi

    override fun getBackupSimStatus(): TriState = backupSimStatus

    /**
     * The FWA DNS server wins whenever it was set, then the PPP servers if PPP is connected, then
     * the FTTH copy. Since the FTTH copy equals the PPP servers, the third branch can only change
     * the result when connectionStatus itself is not "Connected".
     */
    override fun getDnsServer(): String {
        return when {
            interfaceDnsServerFwa.isNotEmpty() -> interfaceDnsServerFwa
            isConnected(connectionStatus) -> dnsServerAddress
            isConnected(connectionStatusFtth) -> interfaceDnsServerFtth
            else -> ""
        }
    }

    override fun getDownstreamAttenuation(): String = downstreamAttenuation

    override fun getDownstreamNoiseMargin(): String = downstreamNoiseMargin

    override fun getDownstreamPower(): String = downstreamPower

    override fun getEthernetInfos(): ArrayList<EthernetInfo> = ethernetInfos

    override fun getGponInfo(): AgGponInfo = gponInfo

    override fun getHardwareVersion(): String = hardwareVersion

    override fun getHosts(): ArrayList<AGHostInfo> = hostInfoList

    /**
     * A real PPP address wins even when PPP is not connected, then the FWA address if FWA is
     * connected, then the FTTH address. With nothing set, the result is "".
     */
    override fun getIpPubblico(): String {
        return when {
            localIpAddress.isNotEmpty() && localIpAddress != "0.0.0.0" -> localIpAddress
            isConnected(connectionStatusFwa) -> localIpAddressFwa
            isConnected(connectionStatusFtth) -> localIpAddressFtth
            else -> ""
        }
    }

    override fun getLanMacAddress(): String {
        return ""
    }

    override fun getManufacturer(): String {
        return manufacturer
    }

    override fun getMeshData(): MeshData = easyMeshData

    override fun getMobileLineStatus(): MobileLineStatus = mobileLineStatus

    override fun getModelName(): String = modelName

    override fun getModemUpTimeinSecs(): Long = upTime

    /**
     * TRUE when any of the PPP, FWA or FTTH statuses is "Connected", otherwise FALSE. It never
     * reports UNAVAILABLE.
     */
    override fun getPPPoEConnectionStatus(): TriState {
        return if (isConnected(connectionStatus) || isConnected(connectionStatusFwa) || isConnected(connectionStatusFtth)) {
            TriState.TRUE
        } else {
            TriState.FALSE
        }
    }

    /**
     * A connected FTTH path gives a fixed label; otherwise the profile is built by makeDslProfile
     * from the DSL standard and profile, even when they are empty.
     */
    override fun getProfileTariffario(): String {
        return if (isConnected(connectionStatusFtth)) {
            "FTTH fibra ottica"
        } else {
            makeDslProfile(standardUsed, currentProfile)
        }
    }

    override fun getProvisioningCode(): String  = provisioningCode

    override fun getSerialNumber(): String = serialNumber

    override fun getSoftwareVersion(): String = softwareVersion

    /**
     * Based only on the PPP status, so an FWA-only or FTTH-only connection gives FALSE.
     */
    override fun getTelegestioneStatus(): TriState = TriStateUtils.fromBoolean(isConnected(connectionStatus))

    /**
     * DSL wins whenever its link is up, then FWA once PPP_DATA has set it, and otherwise the type
     * from the PPP interface choice, which is Xdsl unless interface 3 was picked.
     */
    override fun getTipoConnessione(): ConnectionType {
        return when {
            isUp(linkStatus) -> ConnectionType.Xdsl
            fwaConnectionType != ConnectionType.Unknown -> {
                fwaConnectionType
            }
            else -> connectionType
        }
    }

    override fun getUPnPDeviceMediaServer(): TriState = TriState.fromString(upnpMediaServer)

    override fun getUPnPIGD(): TriState = TriState.fromString(upnpGid)

    override fun getUSBSharingServiceStatus(): String = ""

    override fun getUpstreamAttenuation(): String = upstreamAttenuation

    override fun getUpstreamNoiseMargin(): String = upstreamNoiseMargin

    override fun getUpstreamPower(): String = upstreamPower

    override fun getUsbDevices(): ArrayList<AGUsbInfo> = usbInfoList

    override fun getVelocitaMaxDownload(): String = downstreamCurrRate

    override fun getVelocitaMaxUpload(): String = upstreamCurrRate

    /**
     * Returns a new list in insertion order with channel 5 left out, so callers that change the
     * list do not affect the stored map, although the WiFiChannel objects inside it are the same
     * ones.
     */
    override fun getWiFiChannels(): ArrayList<WiFiChannel> = ArrayList(wifiChannels.filter { it.key != 5 }.values)

    override fun getWifiTestStatus(): TriState = iperfAvailable

    override fun getWins(): String {
        return ""
    }

    /**
     * True only after PPP_DATA picked PPP interface 3 with a real address.
     */
    override fun isWanEthernetUp(): Boolean = localIpAddressFtth != "0.0.0.0" && localIpAddressFtth.isNotEmpty()

    override fun makeAndGetVoipInfo(): AgVoipInfo = voipInfo

    override fun releaseTempField() {}

    /**
     * The helpers work only on the list passed to them and keep no state, so they can be used with
     * any parameter list.
     */
    companion object {

        // Parameter paths requested from the modem, grouped by the action passed to parseData
        val REQUEST_LIST = listOf(
            "DEVICE_INFO_DATA" to listOf(
                "/BBF/Device/DeviceInfo/Manufacturer",
                "/BBF/Device/DeviceInfo/ModelName",
                "/BBF/Device/DeviceInfo/SerialNumber",
                "/BBF/Device/DeviceInfo/HardwareVersion",
                "/BBF/Device/DeviceInfo/SoftwareVersion",
                "/BBF/Device/DeviceInfo/ProvisioningCode",
                "/BBF/Device/DeviceInfo/UpTime"
            ),
            "LINE_DATA" to listOf(
                "/BBF/Device/DSL/Line/1/LinkStatus",
                "/BBF/Device/DSL/Line/1/StandardUsed",
                "/BBF/Device/DSL/Line/1/CurrentProfile",
                "/BBF/Device/DSL/Line/1/DownstreamNoiseMargin",
                "/BBF/Device/DSL/Line/1/UpstreamNoiseMargin",
                "/BBF/Device/DSL/Line/1/DownstreamAttenuation",
                "/BBF/Device/DSL/Line/1/UpstreamAttenuation",
                "/BBF/Device/DSL/Line/1/DownstreamPower",
                "/BBF/Device/DSL/Line/1/UpstreamPower",
                "/BBF/Device/DSL/Channel/1/DownstreamCurrRate",
                "/BBF/Device/DSL/Channel/1/UpstreamCurrRate"
            ),
            "PPP_DATA" to listOf(
                "/BBF/Device/PPP/Interface/",
                "/BBF/Device/Ethernet/Interface/",
                "/BBF/Device/IP/Interface/8/Status",
                "/BBF/Device/IP/Interface/8/IPv4Address/1/IPAddress",
                "/BBF/Device/DHCPv4/Client/2/DNSServers"
            ),
            "HOST_INFO_DATA" to listOf("/BBF/Device/Hosts/"),
            "WIFI_DATA" to listOf(
                "/BBF/Device/WiFi/Radio/1/Status",
                "/BBF/Device/WiFi/Radio/2/Status",
                "/BBF/Device/WiFi/Radio/1/Channel",
                "/BBF/Device/WiFi/Radio/2/Channel",
                "/BBF/Device/WiFi/Radio/1/AutoChannelEnable",
                "/BBF/Device/WiFi/Radio/2/AutoChannelEnable",
                "/BBF/Device/WiFi/X_VENDOR_BandSteering/Status",
                "/BBF/Device/WiFi/SSID/1/Status",
                "/BBF/Device/WiFi/SSID/2/Status",
                "/BBF/Device/WiFi/SSID/3/Status",
                "/BBF/Device/WiFi/SSID/4/Status",
                "/BBF/Device/WiFi/SSID/1/SSID",
                "/BBF/Device/WiFi/SSID/2/SSID",
                "/BBF/Device/WiFi/SSID/3/SSID",
                "/BBF/Device/WiFi/SSID/4/SSID",
                "/BBF/Device/WiFi/SSID/1/BSSID",
                "/BBF/Device/WiFi/SSID/2/BSSID",
                "/BBF/Device/WiFi/SSID/3/BSSID",
                "/BBF/Device/WiFi/SSID/4/BSSID",
                "/BBF/Device/WiFi/AccessPoint/1/Security/",
                "/BBF/Device/WiFi/AccessPoint/2/Security/",
                "/BBF/Device/WiFi/AccessPoint/3/Security/",
                "/BBF/Device/WiFi/AccessPoint/4/Security/"
            ),
            "ACCESSPOINT_DATA" to listOf(
                "/BBF/Device/WiFi/AccessPoint/1/AssociatedDevice/",
                "/BBF/Device/WiFi/AccessPoint/2/AssociatedDevice/",
                "/BBF/Device/WiFi/AccessPoint/3/AssociatedDevice/",
                "/BBF/Device/WiFi/AccessPoint/4/AssociatedDevice/",
                "/BBF/Device/WiFi/AccessPoint/5/AssociatedDevice/"
            ),
            "VOIP_DATA" to listOf(
                "/BBF/Device/Services/VoiceService/1/VoiceProfile/1/SIP/OutboundProxy",
                "/BBF/Device/Services/VoiceService/1/VoiceProfile/1/Line/1/DirectoryNumber",
                "/BBF/Device/Services/VoiceService/1/VoiceProfile/1/Line/1/SIP/AuthUserName",
                "/BBF/Device/Services/VoiceService/1/VoiceProfile/1/Line/1/Enable",
                "/BBF/Device/Services/VoiceService/1/VoiceProfile/1/Line/1/Status",
                "/BBF/Device/Services/VoiceService/1/VoiceProfile/1/Line/1/PhyReferenceList",
                "/BBF/Device/Services/VoiceService/1/VoiceProfile/1/Line/2/DirectoryNumber",
                "/BBF/Device/Services/VoiceService/1/VoiceProfile/1/Line/2/SIP/AuthUserName",
                "/BBF/Device/Services/VoiceService/1/VoiceProfile/1/Line/2/Enable",
                "/BBF/Device/Services/VoiceService/1/VoiceProfile/1/Line/2/Status",
                "/BBF/Device/Services/VoiceService/1/VoiceProfile/1/Line/2/PhyReferenceList"
            ),
            "USB_DATA" to listOf("/BBF/Device/USB/USBHosts/"),
            "EASYMESH_DATA" to listOf(
                "/BBF/Device/WiFi/X_VENDOR_EasyMesh/Enable",
                "/BBF/Device/WiFi/SSID/5/SSID",
                "/BBF/Device/WiFi/SSID/5/BSSID",
                "/BBF/Device/WiFi/MultiAP/APDevice/"
            ),
            "BACKUP_LTE" to listOf(
                "/BBF/Device/IP/Interface/10/Status",
                "/BBF/Cellular/Interface/1/USIM/IMSI",
                "/BBF/Cellular/Interface/1/USIM/Status",
                "/BBF/Cellular/Interface/1/IMEI"
            ),
            "MISC_DATA" to listOf(
                "/BBF/Device/UPnP/Device/",
                "/BBF/Device/X_VENDOR_Iperf/Status"
            )
        )

        // Collects the numeric table indices found between prefix and suffix in the parameter keys
        fun findIndices(params: List<GetValuesResponse.Parameter>, prefix: String, suffix: String): ArrayList<Int> =
            params.filter { it.key.startsWith(prefix) && it.key.endsWith(suffix) }
                .mapNotNull { param -> param.key.replace(prefix, "").replace(suffix, "").toIntOrNull() }
                .let { ArrayList(it) }

        /**
         * A missing or non-numeric value gives 0. For example, "-45" gives -45, while "" and "abc"
         * both give 0.
         */
        fun getIntParameter(key: String, list: List<GetValuesResponse.Parameter>): Int {
            return getParameterValue(key, list).toIntOrNull() ?: 0
        }

        /**
         * Compares ignoring case, so "connected" and "CONNECTED" both count, while empty or any
         * other text does not.
         */
        fun isConnected(status: String): Boolean {
            return status.equals("Connected", true)
        }

        /**
         * Compares ignoring case and needs the whole word: "UP" counts, but "Up " with a trailing
         * space does not.
         */
        fun isUp(status: String): Boolean {
            return status.equals("Up", true)
        }

        /**
         * Same rule as getIntParameter, but as a Long, so values above the Int range are kept.
         */
        fun getLongParameter(key: String, list: List<GetValuesResponse.Parameter>): Long {
            return getParameterValue(key, list).toLongOrNull() ?: 0L
        }

        /**
         * Returns the first parameter whose key matches exactly, or "" when none matches or its
         * value is null. Callers cannot tell a missing key from an empty value.
         */
        fun getParameterValue(key: String, list: List<GetValuesResponse.Parameter>): String =
            list.find { it.key == key }?.value.orEmpty()

    }
}
