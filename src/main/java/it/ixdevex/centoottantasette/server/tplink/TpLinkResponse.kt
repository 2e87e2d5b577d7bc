/*
 * Builds an AGResponse snapshot of a modem from flat lists of key/value parameters whose keys are
 * slash-separated paths under /BBF. Callers pass one list per data group to parseData. They name
 * the group with the same action strings that parameterGroups pairs with the paths to request.
 * Each branch reads single values by exact key through getParamValue and getIntParam, and finds
 * table rows through extractIndices. Results pile up in the private fields, which the AGResponse
 * getters then return. Some groups read state left by others: HOST_DATA should come before
 * ASSOCIATED_DEVICES_DATA and MESH_DATA, and DEVICE_INFO_DATA, IPERF_EASYMESH_DATA and
 * ASSOCIATED_DEVICES_DATA should come before MESH_DATA.
 */
package it.ixdevex.centoottantasette.server.tplink

import app.helpers.DataUtils
import app.discovery.ModemResponseMapper

import it.ixdevex.centoottantasette.util.TriStateUtils
import androidx.compose.foundation.text.input.internal.ModemFieldHelpers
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
import it.ixdevex.centoottantasette.server.zte.response.GetValuesResponse.Parameter as ParameterValue
import java.io.Serializable

/**
 * All parsed state lives in mutable fields. The branches that build lists append to them without
 * clearing, so parsing the same group twice adds its rows twice.
 */
class TpLinkResponse: AGResponse(), Serializable {

    /**
     * Set only by BACKUP_LTE_DATA; getBackupLte converts it with TriStateUtils.fromBoolean, so
     * before that group is parsed it reports the conversion of false.
     */
    private var backupLte: Boolean = false
    /**
     * Set in LINE_DATA from PPP interface 2 or 3 and exposed through getPPPoEConnectionStatus.
     */
    private var connectionStatus: Boolean = false

    /**
     * Set by IPERF_EASYMESH_DATA and copied into MeshData by MESH_DATA, so it must be parsed first
     * or the mesh reports false.
     */
    private var easymeshEnabled = false
    private var iperfAvailable = false

    /**
     * Null until MESH_DATA runs; each MESH_DATA parse replaces it with a new object.
     */
    private var meshData: MeshData? = null
    /**
     * UpTime as parsed; 0 when the key is missing or not a whole number.
     */
    private var upTime: Long = 0

    /**
     * Raw UPnP strings, null until UPNP_DATA is parsed; they are turned into TriState only when
     * read.
     */
    private var upnpGid: String? = null
    private var upnpMediaServer: String? = null

    /**
     * True only while PPP interface 2 reported Connected at the last LINE_DATA parse.
     */
    private var wanethernet: Boolean = false

    /**
     * Identity strings from DEVICE_INFO_DATA; each stays an empty string when the modem omits its
     * key.
     */
    private var manufacturer = ""
    private var modelName = ""
    private var serialNumber = ""
    private var hardwareVersion = ""
    private var softwareVersion = ""
    private var provisioningCode = ""
    /**
     * Filled by DEVICE_INFO_DATA with Ethernet interfaces 1 to 4 only.
     */
    private val ethernetInfos = arrayListOf<EthernetInfo>()
    /**
     * Stays DEFAULT until LINE_DATA sees a non-empty optical status or finds PPP interface 3 not
     * connected.
     */
    private var agGponInfo: AgGponInfo = AgGponInfo.DEFAULT
    private var dnsServer = ""
    private var ipPubblico = ""
    private var connectionType = ConnectionType.Unknown
    private var profiloTariffario = ""
    private var lteImsi = ""
    private var lteImei = ""
    /**
     * UNAVAILABLE until BACKUP_LTE_DATA maps the USIM status.
     */
    private var backupSimState = TriState.UNAVAILABLE
    /**
     * Wireless instance numbers 1 to 7. WIFI_DATA walks them without 5, while
     * ASSOCIATED_DEVICES_DATA walks all seven.
     */
    private val channelsList = listOf(1,2,3,4,5,6,7)

    /**
     * Keyed by instance number. mutableMapOf keeps insertion order, so getWiFiChannels lists
     * channels in the order they were first created.
     */
    private val wifiChannels = mutableMapOf<Int, WiFiChannel>()
    /**
     * Hosts from HOST_DATA. ASSOCIATED_DEVICES_DATA and MESH_DATA find entries here by uppercase
     * MAC and change them in place.
     */
    private var hostInfoList = arrayListOf<AGHostInfo>()
    /**
     * Clients seen on instance 5, held here until MESH_DATA copies them into MeshData.
     */
    private val meshApAssociatedDevice = arrayListOf<WLANConfiguration.AssociatedDevice>()
    /**
     * One object, changed in place by VOIP_DATA and returned as is by makeAndGetVoipInfo.
     */
    private val voipInfo = AgVoipInfo()
    private val usbInfoList = arrayListOf<AGUsbInfo>()
    /**
     * One of None, FileSharing, PrintSharing or Both, chosen in USB_DATA.
     */
    private var usbSharingServices = "None"

    /**
     * Returns the channel stored for this instance number, creating and storing an empty
     * WiFiChannel on first use. This way WIFI_DATA and ASSOCIATED_DEVICES_DATA fill the same
     * object whichever runs first. The !! cannot fail because the entry was just ensured.
     */
    fun getOrCreateWifiChannel(channel: Int): WiFiChannel {
        if (wifiChannels[channel] == null) {
            wifiChannels[channel] = WiFiChannel()
        }
        return wifiChannels[channel]!!
    }
    /**
     * Always UNAVAILABLE; no group parses this value.
     */
    override fun getAcotelAgent(): DeviceInfo.AcotelAgent {
        return DeviceInfo.AcotelAgent.UNAVAILABLE
    }


    override fun getBackupLte(): TriState { return TriStateUtils.fromBoolean(backupLte) }
    /**
     * The backup LTE getters report what BACKUP_LTE_DATA stored and give empty strings before
     * then.
     */
    override fun getBackupLteImei(): String {  return lteImei }
    override fun getBackupLteImsi(): String {  return lteImsi }

    override fun getBackupSimStatus(): TriState { return backupSimState }

    override fun getDnsServer(): String {  return dnsServer }

    /**
     * No group reads line attenuation, noise margin, power, maximum speeds or WINS, so these
     * getters and the matching ones below return constant empty strings.
     */
    override fun getDownstreamAttenuation(): String { return "" }
    override fun getDownstreamNoiseMargin(): String {  return "" }
    override fun getDownstreamPower(): String { return "" }

    /**
     * Returns the live list, so callers see later additions and can modify it.
     */
    override fun getEthernetInfos(): ArrayList<EthernetInfo> { return ethernetInfos }

    override fun getGponInfo(): AgGponInfo { return agGponInfo }

    override fun getHardwareVersion(): String {  return hardwareVersion }
    override fun getHosts(): ArrayList<AGHostInfo> {  return hostInfoList }

    /**
     * Last address written by LINE_DATA or BACKUP_LTE_DATA.
     */
    override fun getIpPubblico(): String {

        return ipPubblico
    }

    override fun getLanMacAddress(): String {  return "" }
    override fun getManufacturer(): String {  return manufacturer }

    override fun getMeshData(): MeshData? {  return meshData }

    /**
     * Always null; no group reads the mobile line status.
     */
    override fun getMobileLineStatus(): MobileLineStatus? { return null }

    override fun getModelName(): String {  return modelName }

    override fun getModemUpTimeinSecs(): Long {  return upTime }

    override fun getPPPoEConnectionStatus(): TriState { return TriStateUtils.fromBoolean(connectionStatus) }
    /**
     * Returns a fixed profile text that no parsed data changes.
     */
    override fun getProfileTariffario(): String {  return "FTTH fibra ottica" }

    override fun getProvisioningCode(): String {  return provisioningCode }

    override fun getSerialNumber(): String { return serialNumber }

    override fun getSoftwareVersion(): String {  return softwareVersion }

    override fun getTelegestioneStatus(): TriState { return TriState.UNAVAILABLE }
    /**
     * Stays ConnectionType.Unknown unless LINE_DATA finds PPP interface 2 connected.
     */
    override fun getTipoConnessione(): ConnectionType {  return connectionType }
    /**
     * Both UPnP getters pass the raw value to TriState.fromString; that value is null before
     * UPNP_DATA is parsed.
     */
    override fun getUPnPDeviceMediaServer(): TriState {  return TriState.fromString(upnpMediaServer) }
    override fun getUPnPIGD(): TriState {  return TriState.fromString(upnpGid) }
    override fun getUSBSharingServiceStatus(): String { return usbSharingServices }
    override fun getUpstreamAttenuation(): String { return "" }
    override fun getUpstreamNoiseMargin(): String {  return "" }

    override fun getUpstreamPower(): String { return "" }

    override fun getUsbDevices(): ArrayList<AGUsbInfo> { return usbInfoList }

    override fun getVelocitaMaxDownload(): String {  return "" }
    override fun getVelocitaMaxUpload(): String {  return "" }

    /**
     * Copies the map's values into a fresh list in insertion order; the WiFiChannel objects
     * themselves stay shared with this response.
     */
    override fun getWiFiChannels(): ArrayList<WiFiChannel> {
        val channels = arrayListOf<WiFiChannel>()
        wifiChannels.forEach { channels.add(it.value) }
        return channels
    }
    /**
     * Reflects whether IPERF_EASYMESH_DATA read the iperf status Enable.
     */
    override fun getWifiTestStatus(): TriState {  return TriStateUtils.fromBoolean(iperfAvailable) }

    override fun getWins(): String {  return "" }

    override fun isWanEthernetUp(): Boolean { return wanethernet }

    override fun makeAndGetVoipInfo(): AgVoipInfo { return voipInfo }

  

    /**
     * Does nothing; this response keeps no temporary fields to release.
     */
    override fun releaseTempField(){
    }

    /**
     * Dispatches on the group name and copies that group's values into the fields; an unknown
     * action changes nothing. Missing keys read as empty strings or 0 instead of failing.
     * VOIP_DATA can leave the method early from inside its branch.
     */
    fun parseData(action: String, params: List<ParameterValue>) {
        when (action) {
            "DEVICE_INFO_DATA" -> {
                manufacturer = getParamValue("/BBF/DeviceInfo/Manufacturer", params)
                modelName = getParamValue("/BBF/DeviceInfo/ModelName", params)
                serialNumber =  getParamValue("/BBF/DeviceInfo/SerialNumber", params)
                hardwareVersion =  getParamValue("/BBF/DeviceInfo/HardwareVersion", params)
                softwareVersion =  getParamValue("/BBF/DeviceInfo/SoftwareVersion", params)
                provisioningCode = getParamValue("/BBF/DeviceInfo/ProvisioningCode", params)
                // toLongOrNull gives 0 for a missing or non-numeric uptime, for example an empty
                // string or 12.5.
                upTime = getParamValue("/BBF/DeviceInfo/UpTime", params).toLongOrNull() ?: 0
                // Indices come from every key of the form /BBF/Ethernet/Interface/<n>/MACAddress.
                // Only 1 to 4 are kept, in the order the keys appear in params.
                val macIndices = extractIndices(params, "/BBF/Ethernet/Interface/", "/MACAddress")
                macIndices.map {
                    if (it in listOf(1,2,3,4)) {
                        ethernetInfos.add(EthernetInfo().apply {
                            macAddress = getParamValue("/BBF/Ethernet/Interface/$it/MACAddress", params)
                            status = getParamValue("/BBF/Ethernet/Interface/$it/Status", params)
                            currentBitRate =  getParamValue("/BBF/Ethernet/Interface/$it/CurrentBitRate", params)
                        })
                    }
                }
            }
            "LINE_DATA" -> {
                // The optical interface 1 status drives the GPON info below.
                val gponStatus = getParamValue("/BBF/Optical/Interface/1/Status", params)
                // An empty status leaves the previous optical info in place. Otherwise the first
                // flag is true for any status other than Down, the second only for Up ignoring
                // case, and both levels fall back to 0 when missing.
                if (gponStatus.isNotEmpty()) {
                    agGponInfo = AgGponInfo(
                        gponStatus != "Down",
                        gponStatus.equals("Up", true),
                        getIntParam("/BBF/Optical/Interface/1/OpticalSignalLevel", params),
                        getIntParam("/BBF/Optical/Interface/1/TransmitOpticalLevel", params)
                    )
                }
                // PPP interface 2 being Connected selects the Ethernet WAN path; otherwise
                // interface 3 supplies DNS, address and status.
                if (getParamValue("/BBF/PPP/Interface/2/ConnectionStatus", params).equals("Connected", true)) {
                    connectionType = ConnectionType.Ethernet
                    wanethernet = true
                    dnsServer = getParamValue("/BBF/PPP/Interface/2/IPCP/DNSServers", params)
                    ipPubblico = getParamValue("/BBF/PPP/Interface/2/IPCP/LocalIPAddress", params)
                    connectionStatus = (ipPubblico.isNotEmpty() && ipPubblico != "0.0.0.0" && !gponInfo.isEnabled) || (wanethernet && getParamValue("/BBF/Ethernet/Interface/4/Status", params).equals("Up", true))
                } else {
                    wanethernet = false
                    dnsServer = getParamValue("/BBF/PPP/Interface/3/IPCP/DNSServers", params)
                    ipPubblico = getParamValue("/BBF/PPP/Interface/3/IPCP/LocalIPAddress", params)
                    connectionStatus = getParamValue("/BBF/PPP/Interface/3/ConnectionStatus", params).equals("Connected", true)
                    // When interface 3 is not connected, the optical info is replaced with
                    // AgGponInfo(true, false, 0, 0), discarding any levels read above.
                    if (!connectionStatus) {
                        agGponInfo = AgGponInfo(true, false, 0, 0)
                    }
                }
            }
            "BACKUP_LTE_DATA" -> {
                // IMEI and IMSI from cellular interface 1, stored as read.
                lteImei = getParamValue("/BBF/Cellular/Interface/1/IMEI", params)
                lteImsi = getParamValue("/BBF/Cellular/Interface/1/USIM/IMSI", params)
                val simStatus = getParamValue("/BBF/Cellular/Interface/1/USIM/Status", params)
                // Exactly Valid gives TRUE, a missing or empty status gives UNAVAILABLE, and any
                // other text gives FALSE; the match is case-sensitive.
                backupSimState = when {
                    simStatus == "Valid" -> TriState.TRUE
                    simStatus == "" -> TriState.UNAVAILABLE
                    else -> TriState.FALSE
                }
                val isLteNotConfigured = getParamValue("/BBF/IP/Interface/2/IPv4Address/1/IPAddress", params).equals("0.0.0.0", true)
                backupLte = !isLteNotConfigured
                if (!isLteNotConfigured) { ipPubblico = getParamValue("/BBF/IP/Interface/2/IPv4Address/1/IPAddress", params) }
            }
            "WIFI_DATA" -> {
                // Instance 5 is the EasyMesh backhaul and is handled in MESH_DATA
                val wifiChannelSave = channelsList.filter { it != 5 }
                // Instances 1 and 3 are 2.4 GHz, 2 and 4 are 5 GHz, and 6 and 7 are 6 GHz; 3, 4
                // and 7 are marked as guest networks.
                wifiChannelSave.forEach { channel ->
                    val currentApInstance = when (channel) {
                        in listOf(1,3) -> WifiBand.GHz24
                        in listOf(2,4) -> WifiBand.GHz5
                        else -> WifiBand.GHz6
                    }
                    val isWifiGuestNetwork = channel in listOf(3, 4, 7)
                    getOrCreateWifiChannel(channel).apply {
                        // BSSID and SSID are read per instance, unlike the channel settings below,
                        // which are read per radio.
                        bssid = getParamValue("/BBF/WiFi/SSID/$channel/BSSID", params)
                        ssid = getParamValue("/BBF/WiFi/SSID/$channel/SSID", params)
                        band = currentApInstance
                        isGuest = isWifiGuestNetwork
                        // Each band has one radio: 2.4 GHz reads Radio 1, 5 GHz Radio 2 and 6 GHz
                        // Radio 3. Main and guest SSIDs on a band therefore share channel and
                        // auto-channel values.
                        val radioInstance = when (currentApInstance) {
                            WifiBand.GHz5 -> 2
                            WifiBand.GHz6 -> 3
                            else -> 1
                        }
                        this.channel = getIntParam("/BBF/WiFi/Radio/$radioInstance/Channel", params)
                        // Auto channel counts as on only when the value parses to 1; a missing
                        // value gives 0 and so false.
                        isAutoChannel = (getIntParam("/BBF/WiFi/Radio/$radioInstance/AutoChannelEnable", params) == 1)
                        // A radio that is not Up forces FALSE; otherwise the SSID's own status
                        // being Up decides.
                        radioEnabled = if (getParamValue("/BBF/WiFi/Radio/$radioInstance/Status", params).equals("Up", true)) {
                            val ssidStatus = getParamValue("/BBF/WiFi/SSID/$channel/Status", params)
                            TriStateUtils.fromBoolean(ssidStatus.equals("Up", true))
                        } else { TriState.FALSE }
                        // Band steering is one modem-wide value applied to non-guest channels
                        // only; guest channels keep whatever bandSteeringStatus they already had.
                        if (!isWifiGuestNetwork) {
                            val bandSteering = getParamValue("/BBF/WiFi/X_TP_BandSteering/Status", params)
                            bandSteeringStatus = when {
                                bandSteering == "" -> TriState.UNAVAILABLE
                                bandSteering == "Active" -> TriState.TRUE
                                else -> TriState.FALSE
                            }
                        }
                        setEncryptionModeSupported(getParamValue("/BBF/WiFi/AccessPoint/$channel/Security/ModesSupported", params))
                        val modalita = getParamValue("/BBF/WiFi/AccessPoint/$channel/Security/ModeEnabled", params)
                        // None or a missing mode means Open, and passDiRete is then left
                        // unchanged.
                        if (modalita == "None" || modalita == "") {
                            modalitaDiCifratura = WiFiChannel.EncryptionType.Open
                        } else {
                            // The order of tests matters. WPA-WPA2 must be tested before WPA-,
                            // since WPA-WPA2-Personal also starts with WPA-, and the two WPA3
                            // variants must come before plain WPA3. Example:
                            // WPA3-Personal-Transition contains TRANSITION ignoring case, so it
                            // becomes Wpa2Wpa3 and its password comes from SAEPassphrase.
                            modalitaDiCifratura = when {
                                modalita.startsWith("WPA-WPA2") -> WiFiChannel.EncryptionType.WpaWpa2
                                modalita.startsWith("WPA-") -> WiFiChannel.EncryptionType.Wpa
                                modalita.startsWith("WPA2-") -> WiFiChannel.EncryptionType.Wpa2
                                modalita.startsWith("WPA3") && modalita.contains("TRANSITION", true) -> WiFiChannel.EncryptionType.Wpa2Wpa3
                                modalita.startsWith("WPA3") && modalita.contains("Compatibility", true) -> WiFiChannel.EncryptionType.Wpa3Compatibility
                                modalita.startsWith("WPA3") -> WiFiChannel.EncryptionType.Wpa3Personal
                                modalita.startsWith("OWE") -> WiFiChannel.EncryptionType.Owe
                                else -> WiFiChannel.EncryptionType.Unknown
                            }
                            // WPA3 modes keep their password in the SAE passphrase
                            passDiRete = when (modalitaDiCifratura) {
                                WiFiChannel.EncryptionType.Wpa2Wpa3, WiFiChannel.EncryptionType.Wpa3Personal, WiFiChannel.EncryptionType.Wpa3Compatibility -> getParamValue("/BBF/WiFi/AccessPoint/$channel/Security/SAEPassphrase", params)
                                else -> getParamValue("/BBF/WiFi/AccessPoint/$channel/Security/KeyPassphrase", params)
                            }
                        }
                    }
                }
            }
            "USB_DATA" -> {
                // Missing flags read as 0. File sharing needs both the SMB flag and the storage
                // flag at 1. Example: SMB 1, storage 0 and print 1 gives PrintSharing.
                val sambaEnabled: Int = getIntParam("/BBF/X_TP_Services/StorageService/SMBService/Enable", params)
                val shareService: Int = getIntParam("/BBF/X_TP_Services/StorageService/Enable", params)
                val printerService: Int = getIntParam("/BBF/X_TP_Services/PrintService/Enable", params)
                val sambaEnable = (sambaEnabled == 1 && shareService == 1)
                val printService = (printerService == 1)
                usbSharingServices = when {
                    sambaEnable.and(printService) -> "Both"
                    printService -> "PrintSharing"
                    sambaEnable -> "FileSharing"
                    else -> "None"
                }
                (1..getIntParam("/BBF/USB/USBHosts/HostNumberOfEntries", params)).forEach { host ->
                    val deviceNumber: Int = getIntParam("/BBF/USB/USBHosts/Host/$host/DeviceNumberOfEntries", params)
                    // Hosts are walked from 1 to HostNumberOfEntries; a missing count gives the
                    // empty range 1..0. Hosts reporting no devices are skipped. Devices are found
                    // by keys ending in /DeviceNumber under that host.
                    if (deviceNumber > 0) {
                        val perifericaIndex = extractIndices(params, "/BBF/USB/USBHosts/Host/$host/Device/", "/DeviceNumber")
                        perifericaIndex.forEach { usbIndex ->
                            usbInfoList.add(AGUsbInfo().apply {
                                // Each device found appends a new AGUsbInfo; its sharing address
                                // is not read and stays empty.
                                deviceSharingAddress = ""
                                deviceClass = getParamValue("/BBF/USB/USBHosts/Host/$host/Device/$usbIndex/DeviceClass", params)
                                version = getParamValue("/BBF/USB/USBHosts/Host/$host/Device/$usbIndex/USBVersion", params)
                                manufacturer = getParamValue("/BBF/USB/USBHosts/Host/$host/Device/$usbIndex/Manufacturer", params)
                            })
                        }
                    }
                }
            }
            "UPNP_DATA" -> {
                // Stored raw; an absent key is stored as an empty string, not null.
                upnpGid = getParamValue("/BBF/UPnP/Device/UPnPIGD", params)
                upnpMediaServer = getParamValue("/BBF/UPnP/Device/UPnPMediaServer", params)
            }
            "VOIP_DATA" -> {
                // VoIP counts as configured only with a non-empty outbound proxy other than
                // 0.0.0.0. Without one, isVoipEnabled and both ports keep their previous values.
                val outboundProxy = getParamValue("/BBF/Services/VoiceService/1/VoiceProfile/1/SIP/OutboundProxy", params)
                voipInfo.isVoipConfigured = outboundProxy.isNotEmpty() && outboundProxy != "0.0.0.0"
                if (voipInfo.isVoipConfigured) {
                    val line1Number = getParamValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/1/DirectoryNumber", params)
                    val line2Number = getParamValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/2/DirectoryNumber", params)
                    // With no directory number on either line, VoIP is marked neither configured
                    // nor enabled, and return leaves parseData at once.
                    if (line1Number.isEmpty() && line2Number.isEmpty()) {
                        voipInfo.isVoipConfigured = false
                        voipInfo.isVoipEnabled = false
                        return
                    }
                    val line1Enable = getParamValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/1/Enable", params)
                    val line2Enable = getParamValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/2/Enable", params)
                    voipInfo.isVoipConfigured = true
                    // Enabled when either line's Enable value equals Enabled, ignoring case.
                    voipInfo.isVoipEnabled = line1Enable.equals("Enabled", true) || line2Enable.equals("Enabled", true)
                    voipInfo.fxs1.apply {
                        setUp(getParamValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/1/Status", params).equals("Up", true))
                        setNumber(line1Number)
                    }
                    val fxs2 = voipInfo.fxs2
                    // A second number gives port 2 its own status and number, and then parseData
                    // returns.
                    if (line2Number.isNotEmpty()) {
                        fxs2.setUp(getParamValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/2/Status", params).equals("Up", true))
                        fxs2.setNumber(line2Number)
                        return
                    }
                    // Without a second number the second port mirrors line 1
                    fxs2.setUp(getParamValue("/BBF/Services/VoiceService/1/VoiceProfile/1/Line/1/Status", params).equals("Up", true))
                    fxs2.setNumber(line1Number)
                }
            }
            "ASSOCIATED_DEVICES_DATA" -> {
                // Walks all seven instances, including 5; client rows are found by keys ending in
                // /MACAddress.
                channelsList.forEach { channel ->
                    val associatedDeviceIndex = extractIndices(params, "/BBF/WiFi/AccessPoint/$channel/AssociatedDevice/", "/MACAddress")
                    associatedDeviceIndex.map { index ->
                        val macAddress = getParamValue("/BBF/WiFi/AccessPoint/$channel/AssociatedDevice/$index/MACAddress", params).uppercase()
                        val associatedDevice = WLANConfiguration.AssociatedDevice().apply {
                            setMacAddress(macAddress)
                            // Authentication counts only for the exact text 1; missing or
                            // non-numeric rates become 0.
                            isAuthState = getParamValue("/BBF/WiFi/AccessPoint/$channel/AssociatedDevice/$index/AuthenticationState", params) == "1"
                            lastDownlinkRate = getParamValue("/BBF/WiFi/AccessPoint/$channel/AssociatedDevice/$index/LastDataDownlinkRate", params).toLongOrNull() ?: 0
                            lastUplinkRate = getParamValue("/BBF/WiFi/AccessPoint/$channel/AssociatedDevice/$index/LastDataUplinkRate", params).toLongOrNull() ?: 0
                            signalStrength = ModemFieldHelpers.signalDbm(getIntParam("/BBF/WiFi/AccessPoint/$channel/AssociatedDevice/$index/SignalStrength", params))
                        }
                        // Devices on instance 5 belong to the EasyMesh access point
                        if (channel != 5) {
                            // If the channel's associatedDevice list is null, the client is not
                            // added there. The host lookup needs HOST_DATA parsed beforehand; with
                            // no match, the host update is skipped.
                            getOrCreateWifiChannel(channel).associatedDevice?.add(associatedDevice)
                            val findedHost = hostInfoList.find { it.macAddress == macAddress }
                            findedHost?.apply {
                                setSignalStrength(associatedDevice.signalStrength)
                                // Replaces the interface link that HOST_DATA derived from
                                // Layer1Interface with one built from Wi-Fi and this instance
                                // number.
                                setInterfaceLink(Modems.validateSetInterfaceLayerValue("Wi-Fi", channel.toString(), null))
                                setInterfaceType("Wi-Fi")
                                // Integer division by 1000 truncates, so 86700 becomes 86; a
                                // missing rate gives 0.
                                lastUplinkRate = getIntParam("/BBF/WiFi/AccessPoint/$channel/AssociatedDevice/$index/LastDataUplinkRate", params) / 1000
                                lastDownlinkRate = getIntParam("/BBF/WiFi/AccessPoint/$channel/AssociatedDevice/$index/LastDataDownlinkRate", params) / 1000
                                setOperatingStandard(getParamValue("/BBF/WiFi/AccessPoint/$channel/AssociatedDevice/$index/OperatingStandard", params))
                                // Uses whatever band the channel currently holds, which WIFI_DATA
                                // sets, together with the two rates just assigned.
                                dataRate = ModemResponseMapper.toDataRateLevel(getOrCreateWifiChannel(channel).band, lastDownlinkRate, lastUplinkRate)
                                // MLO counts as active only for the exact text 1.
                                isMloActive = (getParamValue("/BBF/WiFi/AccessPoint/$channel/AssociatedDevice/$index/X_TP_isMloDevice", params) == "1")
                            }
                        } else { meshApAssociatedDevice.add(associatedDevice) }
                    }
                }
            }
            "HOST_DATA" -> {
                // Creates one new AGHostInfo per key ending in /PhysAddress, each stamped with the
                // current time in seconds.
                val keyedHosts = extractIndices(params, "/BBF/Hosts/Host/", "/PhysAddress").map { index ->
                    AGHostInfo().apply {
                        initNewHost(DataUtils.currentTimeSeconds())
                        setMACAddress(getParamValue("/BBF/Hosts/Host/$index/PhysAddress", params).uppercase())
                        setHostName(getParamValue("/BBF/Hosts/Host/$index/HostName", params))
                        setIPAddress(getParamValue("/BBF/Hosts/Host/$index/IPAddress", params))
                        val activeStatus = getParamValue("/BBF/Hosts/Host/$index/Active", params)
                        // Only Active 1 gives Connesso; 0, a missing value or any other text gives
                        // Non connesso.
                        setHostActive(when (activeStatus) {
                            "1" -> "Connesso"
                            "0" -> "Non connesso"
                            else -> "Non connesso"
                        })
                        // AddressSource is lowercased before Modems translates it for the AG type.
                        setAddressSource(Modems.getTraductorFieldInValue("AG", getParamValue("/BBF/Hosts/Host/$index/AddressSource", params).lowercase()))
                        val layer1Interface = getParamValue("/BBF/Hosts/Host/$index/Layer1Interface", params)
                        if (layer1Interface.contains("WiFi")) {
                            // Takes the first run of digits in the path, so WiFi.Radio.2 gives 2,
                            // and falls back to 1 when there are none. Numbers other than 1 to 3
                            // are shown as 2.4 GHz.
                            val wlanInstance: Int = Regex("\\d+").findAll(layer1Interface)
                                .map { it.value.toInt() }
                                .toList()
                                .firstOrNull() ?: 1
                            setInterfaceType("Wi-Fi")
                            interfaceLink = when (wlanInstance) {
                                    1 -> "Wi-Fi 2.4 GHz"
                                    2 -> "Wi-Fi 5 GHz"
                                    3 -> "Wi-Fi 6 GHz"
                                    else -> "Wi-Fi 2.4 GHz"
                                }
                            // Keeps the instance number itself alongside the text link.
                            associatedDeviceAP = wlanInstance
                        } else if (layer1Interface.contains("Ethernet")) {
                            // Example: a path ending in Ethernet.Interface.3. is trimmed to end in
                            // Interface.3, giving port 3. A path without dots passes the whole
                            // string.
                            setInterfaceType("Ethernet")
                            // Port number is the last dot-separated part of the interface path
                            interfaceLink = Modems.validateSetInterfaceLayerValue("Ethernet", layer1Interface.trimEnd('.').toString().substringAfterLast('.'), null)
                        } else {
                            // Anything neither WiFi nor Ethernet, including an empty path, gets
                            // Non disponibile and a link built from 0.
                            setInterfaceType("Non disponibile")
                            interfaceLink = Modems.validateSetInterfaceLayerValue(null, "0", null)
                        }
                    }
                }
                // Appends to hostInfoList without removing earlier entries, so a second HOST_DATA
                // parse duplicates every host.
                keyedHosts.map { hostInfoList.add(it) }
            }
            "IPERF_EASYMESH_DATA" -> {
                // Iperf needs the status Enable in any case; EasyMesh needs the exact text 1.
                iperfAvailable = getParamValue("/BBF/X_TP_Iperf/Status", params).equals("Enable", true)
                easymeshEnabled = (getParamValue("/BBF/X_TP_EasyMesh/Enable", params) == "1")
            }
            "MESH_DATA" -> {
                // Builds a fresh MeshData each time. It reads easymeshEnabled, serialNumber,
                // meshApAssociatedDevice and hostInfoList, so those need their groups parsed first
                // or they stay at their defaults.
                meshData = MeshData().apply {
                    modemEasyMeshEnabled =  easymeshEnabled
                    // SSID instance 5, the one WIFI_DATA skips, supplies the modem's own EasyMesh
                    // SSID and BSSID.
                    modemEasyMeshSSID = getParamValue("/BBF/WiFi/SSID/5/SSID", params)
                    modemEasyMeshBSSID = getParamValue("/BBF/WiFi/SSID/5/BSSID", params)
                    modemEasyMeshLowerLayers = ""
                    modemEasyMeshStatus = getParamValue("/BBF/WiFi/SSID/5/BSSID", params)
                    // The qualified reference takes the serial number that DEVICE_INFO_DATA stored
                    // on the response, not any same-named member in the apply scope.
                    modemSerialNumber = this@TpLinkResponse.serialNumber
                    modemApAssociatedDevice.addAll(meshApAssociatedDevice)
                    // Repeaters are found by keys ending in /MACAddress directly under
                    // APDevice/<n>. A deeper key such as
                    // APDevice/1/Radio/2/AP/3/AssociatedDevice/4/MACAddress is skipped, because
                    // what remains between prefix and suffix is not a number.
                    val repeatersAp = extractIndices(params, "/BBF/WiFi/MultiAP/APDevice/", "/MACAddress")
                    repeatersAp.map { apIndex ->
                        repeaterAps.add(MeshData.MeshRepeaterAp().apply {
                            index = apIndex
                            backhaulMacAddress = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/BackhaulMACAddress", params)
                            macAddress = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/MACAddress", params)
                            manufacturer = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/Manufacturer", params)
                            serialNumber = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/SerialNumber", params)
                            softwareVersion = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/SoftwareVersion", params)
                            linkType = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/BackhaulLinkType", params)
                            // The backhaul signal strength is parsed as an integer (0 when
                            // missing) and converted by ModemFieldHelpers.signalDbm.
                            signalStrength = ModemFieldHelpers.signalDbm(getIntParam("/BBF/WiFi/MultiAP/APDevice/$apIndex/BackhaulSignalStrength", params))
                            // The nesting repeats the same pattern: radios are found by /Channel
                            // keys, each radio's access points by /BSSID keys, and each access
                            // point's clients by /MACAddress keys.
                            val repeaterRadioIndex = extractIndices(params, "/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/", "/Channel")
                            repeaterRadioIndex.map { radioIndex ->
                                val radio = MeshData.MeshRadio().apply {
                                    index = radioIndex
                                    // Channel, bandwidth and frequency band are kept as the raw
                                    // strings reported.
                                    channel = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/Channel", params)
                                    bandwidth = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/CurrentOperatingChannelBandwidth", params)
                                    macAddress = ""
                                    operatingFrequencyBand = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/OperatingFrequencyBand", params)
                                    val repeaterBssidAndAsociatedDevice = extractIndices(params, "/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/AP/", "/BSSID")
                                    repeaterBssidAndAsociatedDevice.map { bssidIndex ->
                                        val ap = MeshData.MeshAP().apply {
                                            bssid = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/AP/$bssidIndex/BSSID", params)
                                            ssid = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/AP/$bssidIndex/SSID", params)
                                            // The reported entry count is stored as read and is
                                            // not checked against the clients found by scanning
                                            // keys below.
                                            associatedDevicesNumberOfEntries = getIntParam("/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/AP/$bssidIndex/AssociatedDeviceNumberOfEntries", params)
                                            val repeaterAsociatedDevice = extractIndices(params, "/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/AP/$bssidIndex/AssociatedDevice/", "/MACAddress")
                                            repeaterAsociatedDevice.map { adIndex ->
                                                MeshData.RepeaterAssociatedDevice().apply {
                                                    // Repeater client MACs are kept as reported, without
                                                    // uppercasing; the active flag and association time
                                                    // are not read and stay empty.
                                                    apAssociatedDeviceMACAddress = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/AP/$bssidIndex/AssociatedDevice/$adIndex/MACAddress", params)
                                                    apAssociatedDeviceActive = ""
                                                    apAssociatedDeviceSignalStrength = ModemFieldHelpers.signalDbm(getIntParam("/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/AP/$bssidIndex/AssociatedDevice/$adIndex/SignalStrength", params))
                                                    apAssociatedDeviceLastDataUplinkRate = getIntParam("/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/AP/$bssidIndex/AssociatedDevice/$adIndex/LastDataUplinkRate", params)
                                                    apAssociatedDeviceLastDataDownlinkRate = getIntParam("/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/AP/$bssidIndex/AssociatedDevice/$adIndex/LastDataDownlinkRate", params)
                                                    apAssociatedDeviceOperatingStandard = getParamValue("/BBF/WiFi/MultiAP/APDevice/$apIndex/Radio/$radioIndex/AP/$bssidIndex/AssociatedDevice/$adIndex/OperatingStandard", params)
                                                    apAssociatedDeviceAssociationTime = ""
                                                }.also { associatedDevices.add(it) }
                                            }
                                        }
                                        aps.add(ap)
                                    }
                                }
                                radios.add(radio)
                            }
                        })
                    }
                    // Hosts that are mesh repeaters are marked as connected repeaters
                    hostInfoList.filter { it.macAddress in repeaterAps.map { it.macAddress?.uppercase() } }.map {
                        // Repeater MACs are uppercased to match host MACs, which are stored in
                        // uppercase. It finds hosts only if HOST_DATA was parsed first.
                        it.apply { setHostActive("Connesso")
                            setDeviceType("Repeater") }
                    }
                }
            }
        }
    }

    /**
     * Stateless lookup helpers that read only their arguments, plus the table of paths to request
     * for each group.
     */
    companion object {
        // Collects the numeric index between prefix and suffix of every matching parameter key
        fun extractIndices(parameters: List<ParameterValue>, prefix: String, suffix: String): ArrayList<Int> {
            // Example: prefix /BBF/Hosts/Host/ and suffix /PhysAddress turn
            // /BBF/Hosts/Host/3/PhysAddress into 3. A key that leaves anything non-numeric between
            // the two is dropped. Indices follow params order and repeat if a key repeats.
            val paramNames = ArrayList<ParameterValue>()
            parameters.forEach {
                if (it.key.startsWith(prefix) && it.key.endsWith(suffix)) {
                    paramNames.add(it)
                }
            }
            val indexList = ArrayList<Int>()
            paramNames.forEach { paramName: ParameterValue ->
                val index = paramName.key.replace(prefix, "").replace(suffix, "").toIntOrNull()
                index?.let { indexList.add(it) }
            }
            return indexList
        }

        /**
         * Gives 0 for missing or non-integer text such as an empty string or 12.5; text like -70
         * parses as -70.
         */
        fun getIntParam(parameter: String, params: List<ParameterValue>): Int {
            return getParamValue(parameter, params).toIntOrNull() ?: 0
        }

        /**
         * A linear search that returns the value of the first exact key match, or an empty string
         * when no key matches.
         */
        fun getParamValue(parameter: String, params: List<ParameterValue>): String {
            return (params.find { it.key == parameter })?.value ?: ""
        }

        // Parameter paths requested from the modem for each data group
        val parameterGroups = listOf(
            "DEVICE_INFO_DATA" to listOf(
                "/BBF/DeviceInfo/Manufacturer",
                "/BBF/DeviceInfo/ModelName",
                "/BBF/DeviceInfo/SerialNumber",
                "/BBF/DeviceInfo/HardwareVersion",
                "/BBF/DeviceInfo/SoftwareVersion",
                "/BBF/DeviceInfo/ProvisioningCode",
                "/BBF/DeviceInfo/UpTime",
                "/BBF/Ethernet/Interface/",
            ),
            "LINE_DATA"  to listOf(
                "/BBF/Optical/Interface/1/Status",
                "/BBF/Optical/Interface/1/OpticalSignalLevel",
                "/BBF/Optical/Interface/1/TransmitOpticalLevel",
                "/BBF/PPP/Interface/3/IPCP/LocalIPAddress",
                "/BBF/PPP/Interface/2/IPCP/LocalIPAddress",
                "/BBF/PPP/Interface/3/ConnectionStatus",
                "/BBF/PPP/Interface/2/ConnectionStatus",
                "/BBF/PPP/Interface/3/IPCP/DNSServers",
                "/BBF/PPP/Interface/2/IPCP/DNSServers",
                "/BBF/IP/Interface/2/Status",
            ),
            "BACKUP_LTE_DATA"  to listOf(
                "/BBF/Cellular/Interface/1/USIM/Status",
                "/BBF/Cellular/Interface/1/IMEI",
                "/BBF/Cellular/Interface/1/USIM/IMSI",
                "/BBF/IP/Interface/2/IPv4Address/1/IPAddress",
            ),
            "WIFI_DATA"  to listOf(
                "/BBF/WiFi/Radio/1/Status",
                "/BBF/WiFi/Radio/2/Status",
                "/BBF/WiFi/Radio/3/Status",
                "/BBF/WiFi/Radio/1/Channel",
                "/BBF/WiFi/Radio/2/Channel",
                "/BBF/WiFi/Radio/3/Channel",
                "/BBF/WiFi/Radio/1/AutoChannelEnable",
                "/BBF/WiFi/Radio/2/AutoChannelEnable",
                "/BBF/WiFi/Radio/3/AutoChannelEnable",
                "/BBF/WiFi/X_TP_BandSteering/Status",
                "/BBF/WiFi/SSID/1/Status",
                "/BBF/WiFi/SSID/2/Status",
                "/BBF/WiFi/SSID/3/Status",
                "/BBF/WiFi/SSID/4/Status",
                "/BBF/WiFi/SSID/6/Status",
                "/BBF/WiFi/SSID/7/Status",
                "/BBF/WiFi/SSID/1/SSID",
                "/BBF/WiFi/SSID/2/SSID",
                "/BBF/WiFi/SSID/3/SSID",
                "/BBF/WiFi/SSID/4/SSID",
                "/BBF/WiFi/SSID/6/SSID",
                "/BBF/WiFi/SSID/7/SSID",
                "/BBF/WiFi/SSID/1/BSSID",
                "/BBF/WiFi/SSID/2/BSSID",
                "/BBF/WiFi/SSID/3/BSSID",
                "/BBF/WiFi/SSID/4/BSSID",
                "/BBF/WiFi/SSID/6/BSSID",
                "/BBF/WiFi/SSID/7/BSSID",
                "/BBF/WiFi/AccessPoint/1/Security/",
                "/BBF/WiFi/AccessPoint/2/Security/",
                "/BBF/WiFi/AccessPoint/3/Security/",
                "/BBF/WiFi/AccessPoint/4/Security/",
                "/BBF/WiFi/AccessPoint/6/Security/",
                "/BBF/WiFi/AccessPoint/7/Security/",
            ),
            "HOST_DATA"  to listOf(
                "/BBF/Hosts/Host/",
            ),
            "ASSOCIATED_DEVICES_DATA"  to listOf(
                "/BBF/WiFi/AccessPoint/1/AssociatedDevice/",
                "/BBF/WiFi/AccessPoint/2/AssociatedDevice/",
                "/BBF/WiFi/AccessPoint/3/AssociatedDevice/",
                "/BBF/WiFi/AccessPoint/4/AssociatedDevice/",
                "/BBF/WiFi/AccessPoint/5/AssociatedDevice/",
                "/BBF/WiFi/AccessPoint/6/AssociatedDevice/",
                "/BBF/WiFi/AccessPoint/7/AssociatedDevice/",
            ),
            "VOIP_DATA" to listOf(
                "/BBF/Services/VoiceService/1/VoiceProfile/1/SIP/OutboundProxy",
                "/BBF/Services/VoiceService/1/VoiceProfile/1/Line/1/DirectoryNumber",
                "/BBF/Services/VoiceService/1/VoiceProfile/1/Line/1/Enable",
                "/BBF/Services/VoiceService/1/VoiceProfile/1/Line/1/Status",
                "/BBF/Services/VoiceService/1/VoiceProfile/1/Line/1/PhyReferenceList",
                "/BBF/Services/VoiceService/1/VoiceProfile/1/Line/2/DirectoryNumber",
                "/BBF/Services/VoiceService/1/VoiceProfile/1/Line/2/Enable",
                "/BBF/Services/VoiceService/1/VoiceProfile/1/Line/2/Status",
                "/BBF/Services/VoiceService/1/VoiceProfile/1/Line/2/PhyReferenceList",
            ),
            "UPNP_DATA" to listOf(
                "/BBF/UPnP/Device/UPnPMediaServer",
                "/BBF/UPnP/Device/UPnPIGD",
                "/BBF/X_TP_Services/StorageService/Enable",
                "/BBF/X_TP_Services/PrintService/Enable",
            ),
            "USB_DATA" to listOf(
                "/BBF/USB/USBHosts/",
                "/BBF/X_TP_Services/StorageService/SMBService/Enable",
                "/BBF/X_TP_Services/StorageService/Enable",
                "/BBF/X_TP_Services/PrintService/Enable",
            ),
            "IPERF_EASYMESH_DATA" to listOf(
                "/BBF/X_TP_Iperf/Status",
                "/BBF/X_TP_EasyMesh/Enable",
            ),
            "MESH_DATA"  to listOf(
                "/BBF/Ethernet/Interface/1/MACAddress",
                "/BBF/WiFi/SSID/5/SSID",
                "/BBF/WiFi/SSID/5/BSSID",
                "/BBF/WiFi/MultiAP/APDevice/",

            )
        )
    }

}
