/*
 * Collects a modem's parameter values into one response object and answers the AGResponse getters
 * from them. Each named group in parameterSets or fwaParameterSets pairs with a parseData branch,
 * which copies that group's key/value list into private fields, Wi-Fi channels, and host, USB,
 * mesh and VoIP objects. Getters such as getIpPubblico, getDnsServer, getTipoConnessione and
 * getProfileTariffario then choose among access types by fixed priority rules over the stored
 * statuses. Branches read state that other branches leave behind: actionEnabled and several
 * branches use softwareVersion and isFiberOnly from device info, the PPP branches use linkStatus,
 * HOST_DATA reads ethernetInfos, and AP_DATA enriches hosts and feeds mesh data. As a result, the
 * order of parsing changes the results.
 */
package it.ixdevex.centoottantasette.server.zte

import app.helpers.DataUtils
import app.discovery.ModemResponseMapper

import android.annotation.SuppressLint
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
import it.ixdevex.centoottantasette.server.zte.response.GetValuesResponse
import it.ixdevex.centoottantasette.util.TriState
import java.io.Serializable

/**
 * One instance accumulates results across many parseData calls. Each branch overwrites only its
 * own scalar fields, while list-valued state (hosts, USB devices, Ethernet interfaces, mesh and
 * channel devices) is only appended to and never cleared. Parsing the same action twice on one
 * instance therefore doubles those entries.
 */
@SuppressLint("DefaultLocale")
class ZteResponse : AGResponse(), Serializable {

    /**
     * Device identity fields start empty and are set only by the DEVICE_INFO_DATA /
     * FWA_DEVICE_INFO_DATA branch. A key absent from the response stores the empty string that
     * getValue returns.
     */
    private var manufacturer: String = ""
    private var modelName: String = ""
    private var serialNumber: String = ""
    private var hardwareVersion: String = ""
    /**
     * softwareVersion is more than a display value. Its prefixes (AGZHF_, AGZGP_, AGZDS_, AGZHM_)
     * and its string ordering against AGZHP_1.1.0 decide which actions run and which parameter
     * paths PPP_DATA, IDU and MESH_DATA read.
     */
    private var softwareVersion: String = ""
    private var provisioningCode: String = ""
    private var upTime: Long = 0L
    private var iperfAvailable: Boolean = false
    /**
     * Raw strings from the two acotel parameters. getAcotelAgent turns them into a state on every
     * call rather than at parse time.
     */
    private var acotelEnable: String = ""
    private var acotelStatus: String = ""
    private var acotelAgentStatus: DeviceInfo.AcotelAgent = DeviceInfo.AcotelAgent.UNAVAILABLE
    /**
     * The checks run in priority order, so acotelEnable equal to OFF yields DISABLED even when
     * acotelStatus reads Enabled. Matching is exact and case-sensitive, so a lower-case status or
     * any unlisted value gives UNAVAILABLE. The FWA device info group does not request these
     * paths, so it also ends here as UNAVAILABLE. The result is stored in acotelAgentStatus as
     * well as returned.
     */
    override fun getAcotelAgent(): DeviceInfo.AcotelAgent {
        acotelAgentStatus = if (acotelEnable == "OFF") {
            DeviceInfo.AcotelAgent.DISABLED
        } else if (acotelStatus == "Disabled" || acotelStatus == "Error") {
            DeviceInfo.AcotelAgent.INACTIVE
        } else if (acotelStatus == "Enabled") {
            DeviceInfo.AcotelAgent.ACTIVE
        } else {
            DeviceInfo.AcotelAgent.UNAVAILABLE
        }
        return acotelAgentStatus
    }

    /**
     * Set to true only by the PPP branches when the backup PPP interface reports up. Nothing here
     * sets it back to false, so a later parse with that interface down keeps it true.
     */
    private var backupLte: Boolean = false
    override fun getBackupLte(): TriState {
        return TriStateUtils.fromBoolean(backupLte)
    }

    private var lteImsi: String = ""
    override fun getBackupLteImsi(): String {
        return lteImsi
    }

    private var lteImei: String = ""
    override fun getBackupLteImei(): String {
        return lteImei
    }

    /**
     * Defaults to UNAVAILABLE. BACKUP_LTE maps the USIM status into it, and the PPP branches reset
     * it to UNAVAILABLE when the backup PPP link is up, so the value depends on which of the two
     * was parsed last.
     */
    private var backupSimState: TriState = TriState.UNAVAILABLE
    override fun getBackupSimStatus(): TriState {
        return backupSimState
    }

    /**
     * isFiberOnly is derived from softwareVersion in the device info branch and disables LINE_DATA
     * and PPP_DATA in actionEnabled. standardUsed and currentProfile feed makeDslProfile in
     * getProfileTariffario.
     */
    private var isFiberOnly: Boolean = false
    private var standardUsed: String = ""
    private var currentProfile: String = ""

    /**
     * The eight DSL line values are stored raw by LINE_DATA. Each getter passes its value through
     * ifDslOrEmpty instead of returning the field directly.
     */
    private var downstreamNoiseMargin: String = ""
    override fun getDownstreamNoiseMargin(): String {
        return ifDslOrEmpty { downstreamNoiseMargin }
    }

    private var upstreamNoiseMargin: String = ""
    override fun getUpstreamNoiseMargin(): String {
        return ifDslOrEmpty { upstreamNoiseMargin }
    }

    private var downstreamAttenuation: String = ""
    override fun getDownstreamAttenuation(): String {
        return ifDslOrEmpty { downstreamAttenuation }
    }

    private var upstreamAttenuation: String = ""
    override fun getUpstreamAttenuation(): String {
        return ifDslOrEmpty { upstreamAttenuation }
    }

    private var downstreamPower: String = ""
    override fun getDownstreamPower(): String {
        return ifDslOrEmpty { downstreamPower }
    }

    private var upstreamPower: String = ""
    override fun getUpstreamPower(): String {
        return ifDslOrEmpty { upstreamPower }
    }

    private var downstreamCurrRate: String = ""
    override fun getVelocitaMaxDownload(): String {
        return ifDslOrEmpty { downstreamCurrRate }
    }

    private var upstreamCurrRate: String = ""
    override fun getVelocitaMaxUpload(): String {
        return ifDslOrEmpty { upstreamCurrRate }
    }

    private var linkStatus: String = ""
    /**
     * Public, unlike the other fields. MISC_DATA fills it and getUPnPIGD converts it with
     * TriState.fromString.
     */
    var upnpGid: String = ""
    override fun getUPnPIGD(): TriState {
        return TriState.fromString(upnpGid)
    }

    private var upnpMediaServer: String = ""
    override fun getUPnPDeviceMediaServer(): TriState {
        return TriState.fromString(upnpMediaServer)
    }

    override fun getUSBSharingServiceStatus(): String? {
        return  ""
    }

    /**
     * Per-access PPP status and address pairs; which ones get filled depends on firmware. With
     * AGZHF_ or AGZGP versions, PPP interface 1 fills the FTTH pair; otherwise interfaces 1, 2 and
     * 3 fill VDSL, ADSL and FTTH. FWA values come from FWA_SIM_DATA or IDU, and backup LTE values
     * from the backup PPP interface.
     */
    private var connectionStatusVdsl: String = ""
    private var localIpAddressVdsl: String = ""
    private var connectionStatusAdsl: String = ""
    private var localIpAddressAdsl: String = ""
    private var connectionStatusFtth: String = ""
    private var localIpAddressFtth: String = ""
    private var localIpAddressBackupLte: String = ""
    private var connectionStatusFwa: String = ""
    private var localIpAddressFwa: String = ""

    /**
     * wanEthernet is true when Ethernet interface 4 is marked Upstream. wanEthernetOptical
     * combines that with port state and the FTTH address in the PPP branches.
     */
    private var wanEthernet: Boolean = false
    private var wanEthernetOptical: Boolean = false

    /**
     * Reports wanEthernetOptical, not wanEthernet, so an upstream Ethernet port that is down, with
     * no usable FTTH address, gives false.
     */
    override fun isWanEthernetUp(): Boolean {
        return wanEthernetOptical
    }

    override fun getSoftwareVersion(): String {
        return softwareVersion
    }

    override fun getManufacturer(): String {
        return manufacturer
    }

    override fun getModelName(): String {
        return modelName
    }

    override fun getHardwareVersion(): String {
        return hardwareVersion
    }

    override fun getSerialNumber(): String {
        return serialNumber
    }

    override fun getProvisioningCode(): String {
        return provisioningCode
    }

    /**
     * Zero when UpTime is missing or not a whole number, because toLongOrNull returns null for
     * such text.
     */
    override fun getModemUpTimeinSecs(): Long {
        return upTime
    }

    /**
     * True only when the Iperf status read in device info equals Enabled, ignoring case.
     */
    override fun getWifiTestStatus(): TriState {
        return TriStateUtils.fromBoolean(iperfAvailable)
    }

    private var lanIpAddress: String = ""
    /**
     * Picks one WAN address by fixed priority: backup LTE when active and addressed, then FWA,
     * then ADSL, VDSL and FTTH by connection status. If nothing matches, it returns the empty
     * string. Example: backupLte true with a non-empty localIpAddressBackupLte returns that
     * address even when FTTH is Connected.
     */
    override fun getIpPubblico(): String {
        if (TriStateUtils.fromBoolean(backupLte).isTrue() && localIpAddressBackupLte.isNotEmpty()) {
            return localIpAddressBackupLte
        }
        // FWA wins on either a non-empty address or a Connected status. A Connected FWA status
        // with no address therefore returns the empty string and ends the search before the DSL
        // and FTTH checks.
        if (localIpAddressFwa.isNotEmpty() || isConnected(connectionStatusFwa)) {
            return localIpAddressFwa
        }

        if (isConnected(connectionStatusAdsl)) {
            return localIpAddressAdsl
        }
        if (isConnected(connectionStatusVdsl)) {
            return localIpAddressVdsl
        }
        if (isConnected(connectionStatusFtth)) {
            return localIpAddressFtth
        }

        return ""
    }

    override fun getWins(): String? {
        return null
    }

    //DNS
    private var interfaceDnsServerVdsl: String = ""
    private var interfaceDnsServerAdsl: String = ""
    private var interfaceDnsServerFtth: String = ""
    private var interfaceDnsServerFwa: String = ""
    private var interfaceDnsServerBackupLte: String = ""

    /**
     * DNS uses a different priority from getIpPubblico: any non-empty FWA DNS value comes first,
     * and backup LTE comes last, after ADSL, VDSL and FTTH. A Connected access whose DNS value is
     * empty still returns that empty value and ends the search.
     */
    override fun getDnsServer(): String {
        if (interfaceDnsServerFwa.isNotEmpty()) {
            return interfaceDnsServerFwa
        }

        if (isConnected(connectionStatusAdsl)) {
            return interfaceDnsServerAdsl
        }
        if (isConnected(connectionStatusVdsl)) {
            return interfaceDnsServerVdsl
        }
        if (isConnected(connectionStatusFtth)) {
            return interfaceDnsServerFtth
        }

        // Reached only when no FWA DNS is set and no ADSL, VDSL or FTTH session is Connected.
        if (TriStateUtils.fromBoolean(backupLte).isTrue() && interfaceDnsServerBackupLte.isNotEmpty())
            return interfaceDnsServerBackupLte
        return ""
    }

    private var profiloTariffario: String = ""
    /**
     * A profile stored by FWA_SIM_DATA or IDU overrides everything else. Otherwise an Up DSL link
     * gives the DSL profile, and fiber evidence (available GPON, Connected FTTH, or upstream
     * Ethernet) gives the fixed FTTH label. Anything else falls back to the DSL profile built from
     * whatever standardUsed and currentProfile hold.
     */
    override fun getProfileTariffario(): String {
        if (profiloTariffario.isNotEmpty()) {
            return profiloTariffario
        }

        // The DSL check comes first, so an Up line wins even when GPON info or an FTTH session is
        // also present.
        if (isUp(linkStatus)) return makeDslProfile(standardUsed, currentProfile)
        if (gponInfo.isAvailable() || isConnected(connectionStatusFtth) || wanEthernet) {
            return "FTTH fibra ottica"
        }
        return makeDslProfile(standardUsed, currentProfile)
    }

    private var fwaConnectionType: ConnectionType = ConnectionType.Unknown
    /**
     * Order matters: an Up DSL link returns Xdsl even when FWA fields are set. FWA types come only
     * from fwaConnectionType, which FWA_SIM_DATA sets to FwaIndoor and IDU sets to FwaOutdoor.
     * Ethernet is returned for wanEthernetOptical or for any Connected PPP access, so a Connected
     * VDSL session without an Up line also reports Ethernet.
     */
    override fun getTipoConnessione(): ConnectionType {
        if (isUp(linkStatus)) return ConnectionType.Xdsl
        // when connected to internet via FWA indoor or outdoor return that connection type
        if (fwaConnectionType == ConnectionType.FwaIndoor || fwaConnectionType == ConnectionType.FwaOutdoor) {
            return fwaConnectionType
        }
        if (wanEthernetOptical) return ConnectionType.Ethernet
        if (getPPPoEConnectionStatus() == TriState.TRUE) return ConnectionType.Ethernet
        return ConnectionType.Unknown
    }

    /**
     * Selects the first Connected status among ADSL, VDSL, FTTH and FWA and then tests it again.
     * The Boolean passed to fromBoolean is therefore true exactly when any of the four reads
     * Connected, ignoring case.
     */
    override fun getPPPoEConnectionStatus(): TriState {
        val status = if (isConnected(connectionStatusAdsl)) {
            connectionStatusAdsl
        } else if (isConnected(connectionStatusVdsl)) {
            connectionStatusVdsl
        } else if (isConnected(connectionStatusFtth)) {
            connectionStatusFtth
        } else if (isConnected(connectionStatusFwa)) {
            connectionStatusFwa
        } else {
            ""
        }
        return TriStateUtils.fromBoolean(isConnected(status))
    }

    /**
     * Gives the same answer as the PPP connection check.
     */
    override fun getTelegestioneStatus(): TriState {
        return getPPPoEConnectionStatus()
    }

    /**
     * Starts as AgGponInfo.DEFAULT. The PPP branches replace it when an optical status is present,
     * and IDU puts DEFAULT back when an outdoor FWA link is detected.
     */
    private var gponInfo: AgGponInfo = AgGponInfo.DEFAULT
    override fun getGponInfo(): AgGponInfo {
        return gponInfo
    }

    /**
     * Every PPP branch parse appends to it, and the getter returns the same list object. HOST_DATA
     * indexes into it by Ethernet port number.
     */
    private var ethernetInfos: ArrayList<EthernetInfo> = arrayListOf()
    override fun getEthernetInfos(): ArrayList<EthernetInfo> {
        return ethernetInfos
    }

    /**
     * Returns the live list that HOST_DATA and FWA_HOST_DATA append to and that AP_DATA edits in
     * place.
     */
    override fun getHosts(): ArrayList<AGHostInfo> {
        return hostInfoList
    }

    override fun getLanMacAddress(): String {
        return ""
    }

    /**
     * Filled only by USB_DATA.
     */
    override fun getUsbDevices(): ArrayList<AGUsbInfo> {
        return usbInfoList
    }

    /**
     * A single instance that FWA_SIM_DATA mutates in place and IDU partly overwrites.
     */
    private var mobileLineStatus: MobileLineStatus = MobileLineStatus()
    override fun getMobileLineStatus(): MobileLineStatus {
        return mobileLineStatus
    }

    /**
     * Creates the channel for a channelsMap index on first use. This way WIFI_DATA and AP_DATA
     * write into the same WiFiChannel per index, whichever of them reaches it first; the new
     * channel is stored before it is returned.
     */
    private fun getOrCreateChannel(index: Int): WiFiChannel {
        if (wifiChannels[index] == null) {
            wifiChannels[index] = WiFiChannel()
        }
        return wifiChannels[index]!!
    }

    /**
     * Keyed by channel index, which is 1 to 4 for both the fixed-line and FWA branches. Index 5,
     * paired with access point 7, never gets a channel. mutableMapOf keeps insertion order, so
     * getWiFiChannels lists channels in the order they were created, not by key.
     */
    private val wifiChannels: MutableMap<Int, WiFiChannel> = mutableMapOf()
    override fun getWiFiChannels(): ArrayList<WiFiChannel> {
        // Copies the values into a new list, but the WiFiChannel objects themselves stay shared
        // with this response.
        return ArrayList(wifiChannels.map { it.value })
    }

    // Pairs of channel index and WiFi access point number
    private val channelsMap: List<Pair<Int, Int>> = listOf(1 to 1, 2 to 5, 3 to 4, 4 to 8, 5 to 7)

    /**
     * Null until MESH_DATA is parsed on firmware that passes its version check.
     */
    private var meshData: MeshData? = null
    override fun getMeshData(): MeshData? {
        return meshData
    }

    /**
     * During AP_DATA, devices associated with access point 7 go here instead of onto a channel.
     * MESH_DATA copies them into the MeshData it builds, so AP_DATA must be parsed first for them
     * to appear.
     */
    private val meshApAssociatedDevice = arrayListOf<WLANConfiguration.AssociatedDevice>()

    private val hostInfoList = arrayListOf<AGHostInfo>()

    private val usbInfoList: ArrayList<AGUsbInfo> = arrayListOf()

    /**
     * One instance filled in place by VOIP_DATA or FWA_VOIP_DATA; makeAndGetVoipInfo only returns
     * it.
     */
    private val voipInfo: AgVoipInfo = AgVoipInfo()
    override fun makeAndGetVoipInfo(): AgVoipInfo {
        return voipInfo
    }

    override fun releaseTempField() {}

    companion object {
        /**
         * Exact, case-sensitive key match where the first matching parameter wins. A missing key
         * or null value gives the empty string, which the callers treat as not available.
         */
        private fun getValue(path: String, list: List<GetValuesResponse.Parameter>) =
            list.find { it.key == path }?.value ?: ""

        /**
         * Both compare ignoring case and return false for a null status, since the nullable String
         * equals extension only matches null with null.
         */
        private fun isUp(status: String?) = status.equals("Up", true)
        private fun isConnected(status: String?) = status.equals("Connected", true)

        /**
         * Named groups of parameter paths; each name is also an action checked by actionEnabled
         * and handled by a parseData branch. parseData expects keys below a slash-ended path, such
         * as /BBF/DeviceInfo/Manufacturer, to appear in the returned list. The list puts
         * DEVICE_INFO_DATA first, LINE_DATA and the PPP groups before HOST_DATA, and WIFI_DATA and
         * HOST_DATA before AP_DATA before MESH_DATA. This matches the state those branches read
         * from each other.
         */
        val parameterSets =
            listOf(
                "DEVICE_INFO_DATA" to listOf(
                    "/BBF/DeviceInfo/", // Obtain general device information
                    "/BBF/X_ZTE-COM_Iperf/Status", //Verify whether the iperf service is active
                    "/BBF/X_ZTE-COM_AcotelUA/Enable", //Verify whether the acotel service is enabled
                    "/BBF/X_ZTE-COM_AcotelUA/Status", // Verify whether the acotel service is active
                ),

                "LINE_DATA" to listOf(
                    "/BBF/DSL/Line/", // Obtain line-related details
                    "/BBF/DSL/Channel/", //Obtain line-related details
                ),

                "PPP_DATA_EXECUTIVE" to listOf(
                    "/BBF/PPP/Interface/1/IPCP/DNSServers", //PPP DNS Ftth (before Adsl)
                    "/BBF/Optical/Interface/", //Optical Interface (GPON)
                    "/BBF/PPP/Interface/1/", //Data related to FTTH (status, ipaddress)
                    "/BBF/IP/Interface/", //Data related to IP interface
                    "/BBF/Ethernet/Interface/", //Ethernet Interface (ethernet 4 CH)
                    "/BBF/PPP/Interface/2/Status", //Ottieni dati FTTH Backup
                    "/BBF/PPP/Interface/2/IPCP/LocalIPAddress", //Ottieni dati FTTH Backup
                    "/BBF/PPP/Interface/2/IPCP/DNSServers", //PPP DNS FTTH Backup
                    "/BBF/Optical/X_ZTE-COM_WANPONInterfaceConfig/Status", //Optical Interface (GPON)'
                ),

                "PPP_DATA" to listOf(
                    "/BBF/PPP/Interface/1/IPCP/DNSServers", //PPP DNS Vdsl
                    "/BBF/PPP/Interface/2/IPCP/DNSServers", //PPP DNS Adsl
                    "/BBF/PPP/Interface/3/IPCP/DNSServers", //PPP DNS Ftth
                    "/BBF/PPP/Interface/4/Status", //Obtain FTTH Backup data
                    "/BBF/PPP/Interface/4/IPCP/LocalIPAddress", //Obtain FTTH Backup data
                    "/BBF/PPP/Interface/4/IPCP/DNSServers", //PPP DNS FTTH Backup
                    "/BBF/Optical/Interface/", //Optical Interface (GPON)
                    "/BBF/PPP/Interface/", //Data related to FTTH (status, ipaddress)
                    "/BBF/IP/Interface/", //Data related to IP interface
                    "/BBF/Ethernet/Interface/", //Ethernet Interface (ethernet 4 CH)
                ),

                "WIFI_DATA" to listOf(
                    "/BBF/WiFi/SSID/",
                    "/BBF/WiFi/Radio/",
                    "/BBF/WiFi/X_ZTE-COM_BandSteering/Status" //Verify whether the BandSteooring service is active
                ),

                "HOST_DATA" to listOf(
                    "/BBF/Hosts/", //Obtain the elenco host (host list)
                ),

                "AP_DATA" to listOf(
                    "/BBF/WiFi/AccessPoint/1/Security/", //Obtain necessary data for list of host connected in AP 1 (Channel 1)
                    "/BBF/WiFi/AccessPoint/5/Security/", //Obtain necessary data for list of host connected in AP 5 (Channel 2.5)
                    "/BBF/WiFi/AccessPoint/4/Security/",  //Obtain necessary data for list of host connected in AP 4 (Channel 3)
                    "/BBF/WiFi/AccessPoint/8/Security/",  //Obtain necessary data for list of host connected in AP 8 (Channel 4M)
                    "/BBF/WiFi/AccessPoint/1/AssociatedDevice/", //Obtain list of host connected in AP 1
                    "/BBF/WiFi/AccessPoint/5/AssociatedDevice/",  //Obtain list of host connected in AP 5
                    "/BBF/WiFi/AccessPoint/4/AssociatedDevice/", //Obtain list of host connected in AP 4
                    "/BBF/WiFi/AccessPoint/8/AssociatedDevice/", //Obtain list of host connected in AP 8
                    "/BBF/WiFi/AccessPoint/7/AssociatedDevice/" //Obtain list of host connected in AP 7
                ),

                "VOIP_DATA" to listOf(
                    "/BBF/VoiceService/1/VoiceProfile/1/SIP/OutboundProxy", //Voip configuration status
                    "/BBF/VoiceService/1/VoiceProfile/1/Line/1/DirectoryNumber", //FXS1
                    "/BBF/VoiceService/1/VoiceProfile/1/Line/1/Status",
                    "/BBF/VoiceService/1/VoiceProfile/1/Line/1/Enable",
                    "/BBF/VoiceService/1/VoiceProfile/1/Line/2/DirectoryNumber", //FXS2
                    "/BBF/VoiceService/1/VoiceProfile/1/Line/2/Status",
                    "/BBF/VoiceService/1/VoiceProfile/1/Line/2/Enable",
                ),

                "USB_DATA" to listOf(
                    "/BBF/USB/USBHosts/",
                ),

                "MISC_DATA" to listOf(
                    "/BBF/UPnP/Device/", //Per UpnP status
                ),

                "MESH_DATA" to listOf(
                    "/BBF/WiFi/SSID/7/SSID", // EasyMesh Radio5
                    "/BBF/WiFi/SSID/7/BSSID", // EasyMesh Radio5
                    "/BBF/WiFi/Radio/2/Status", // EasyMesh Radio5
                    "/BBF/WiFi/AccessPoint/7/Status", // EasyMesh Radio5
                    "/BBF/WiFi/X_ZTE-COM_EasyMesh/Enable", // EasyMesh Radio5
                    "/BBF/WiFi/MultiAP/APDevice/", //EasyMesh data (if enabled)
                ),

                "BACKUP_LTE" to listOf(
                    "/BBF/Cellular/Interface/1/IMEI", // Obtain IMEI
                    "/BBF/Cellular/Interface/1/USIM/IMSI", // Obtain IMSI
                    "/BBF/Cellular/Interface/1/USIM/Status" // Obtain sim status
                ),

                "IDU" to listOf(
                    "/BBF/IP/Interface/7/Status", //Obtain Gpon Data (if present)
                    "/BBF/IP/Interface/5/Status", //Obtain Gpon Data (if present)
                    "/BBF/IP/Interface/7/IPv4Address/1/IPAddress", //Obtain Gpon data (if present)
                    "/BBF/IP/Interface/5/IPv4Address/1/IPAddress", //Obtain Gpon data (if present)
                    "/BBF/DHCPv4/Client/2/DNSServers" // Obtain Gpon DNS data (if present)
                )

            )

        /**
         * Groups for the FWA device type. Their FWA_ names select separate parseData branches,
         * except FWA_DEVICE_INFO_DATA, which shares the device info branch. That branch also reads
         * Iperf and acotel keys that are not requested here, so for this group iperfAvailable
         * stays false. actionEnabled has no rule for any FWA_ name, so all of them are enabled.
         */
        val fwaParameterSets =
            listOf(
                "FWA_DEVICE_INFO_DATA" to listOf(
                    "/BBF/DeviceInfo/Manufacturer",             // Obtain manufacturer
                    "/BBF/DeviceInfo/ModelName",                // Obtain model name
                    "/BBF/DeviceInfo/SerialNumber",             // Obtain serial number
                    "/BBF/DeviceInfo/HardwareVersion",          // Obtain hardware version
                    "/BBF/DeviceInfo/SoftwareVersion",          // Obtain software version
                    "/BBF/DeviceInfo/ProvisioningCode",         // Obtain ProvisioningCode
                    "/BBF/DeviceInfo/UpTime"                    // Obtain up time
                ),

                "FWA_SIM_DATA" to listOf(
                    "/BBF/DeviceInfo/X_ZTE_IMEI",               // Obtain IMEI
                    "/BBF/DeviceInfo/X_ZTE_IMSI",               // Obtain IMSI
                    "/BBF/DeviceInfo/X_ZTE_SIMStatus",          // Obtain sim status
                    "/BBF/Cellular/Interface/1/X_ZTE_OperatorName",  // Obtain operator name
                    "/BBF/Cellular/Interface/1/X_ZTE_NetWorkType",   // lte a
                    "/BBF/Cellular/Interface/1/X_ZTE_LedSignalLevel",// segnale
                    "/BBF/Cellular/Interface/1/X_ZTE_LTESINR",
                    "/BBF/Cellular/Interface/1/X_ZTE_LTERSRP",
                    "/BBF/Cellular/Interface/1/X_ZTE_LTERSSI",
                    "/BBF/WANDevice/1/WANConnectionDevice/1/WANIPConnection/1/" // all
                ),

                "FWA_WIFI_DATA" to listOf(
                    "/BBF/LANDevice/1/WLANConfiguration/1/",
                    "/BBF/LANDevice/1/WLANConfiguration/2/",
                    "/BBF/LANDevice/1/WLANConfiguration/3/",
                    "/BBF/LANDevice/1/WLANConfiguration/4/"
                ),

                "FWA_HOST_DATA" to listOf(
                    "/BBF/LANDevice/1/Hosts/Host/" // Obtain total host list
                ),

                "FWA_VOIP_DATA" to listOf(
                    "/BBF/VoiceService/1/VoiceProfile/1/SIP/OutboundProxy", //Check presence of voip config
                    "/BBF/VoiceService/1/VoiceProfile/1/Line/1/SIP/URI", //FXS1
                    "/BBF/VoiceService/1/VoiceProfile/1/Line/1/SIP/AuthUserName", //FXS1
                    "/BBF/VoiceService/1/VoiceProfile/1/Line/1/Status"
                ),
            )

        /**
         * Finds every key that starts with prefix and ends with suffix, and returns what lies
         * between them as integers in list order. Example: prefix /BBF/Hosts/Host/ with suffix
         * /PhysAddress turns /BBF/Hosts/Host/3/PhysAddress into 3, while
         * /BBF/Hosts/Host/3/X/PhysAddress leaves 3/X and is dropped. A key listed twice yields its
         * index twice.
         */
        private fun collectIndices(
            list: List<GetValuesResponse.Parameter>,
            prefix: String,
            suffix: String): ArrayList<Int> {
            // Raccogli i parametri attesi
            val collected = list.filter {
                it.key.startsWith(prefix) && it.key.endsWith(suffix)
            }

            // Estrai i numeri dopo il prefisso e prima del suffisso
            return ArrayList(collected.mapNotNull {
                // replace removes every occurrence of prefix and suffix, not only the ends, before
                // toIntOrNull parses what remains.
                it.key.replace(prefix, "").replace(suffix, "").toIntOrNull()
            })
        }

        /**
         * Missing, empty or non-integer values all become 0, so callers cannot tell an absent
         * parameter from a real zero.
         */
        private fun getIntValue(path: String, list: List<GetValuesResponse.Parameter>) =
            getValue(path, list).toIntOrNull() ?: 0
    }

    /**
     * Gates actions on device identity, so its answers are meaningful only after device info has
     * been parsed. Any action name without a rule, including all FWA_ names, is enabled. Exactly
     * one of PPP_DATA and PPP_DATA_EXECUTIVE is enabled, because both test the same AGZHF_/AGZGP_
     * prefixes that define isFiberOnly.
     */
    fun actionEnabled(action: String): Boolean {
        if (action == "LINE_DATA" && isFiberOnly) return false
        // This is a plain lexicographic String comparison, not a numeric version compare.
        // AGZHP_1.0.9 compares lower and is disabled, while AGZHP_1.10.0 sorts after AGZHP_1.1.0
        // because a dot sorts before 0. Versions containing any of the four listed prefixes are
        // enabled regardless of ordering, and parseData repeats the same check in its MESH_DATA
        // branch.
        if (action == "MESH_DATA" && softwareVersion <= "AGZHP_1.1.0" &&
            !softwareVersion.contains("AGZHM_") && !softwareVersion.contains("AGZDS_") &&
            !softwareVersion.contains("AGZHF_") && !softwareVersion.contains("AGZGP_")
        ) {
            return false
        }
        // Fiber-only firmware gets its PPP data from PPP_DATA_EXECUTIVE instead, which uses
        // different interface numbers.
        if (action == "PPP_DATA" && isFiberOnly) return false
        if (action == "PPP_DATA_EXECUTIVE" &&
            !softwareVersion.contains("AGZHF_") && !softwareVersion.contains("AGZGP_")
        ) {
            return false
        }
        // Only the exact model name H388XF is excluded from IDU.
        if (action == "IDU" && listOf("H388XF").contains(modelName)) return false
        // BACKUP_LTE runs only on firmware with the AGZGP_, AGZHF_ or AGZDS_ prefix.
        if (action == "BACKUP_LTE" &&
            !softwareVersion.contains("AGZGP_") && !softwareVersion.contains("AGZHF_") &&
            !softwareVersion.contains("AGZDS_")
        ) {
            return false
        }
        return true
    }

    /**
     * Dispatches on the action name and writes results into this object; an unknown name does
     * nothing. Scalar fields are overwritten, while host, USB, Ethernet, mesh and channel device
     * lists grow on each call. The HOST_DATA branch can return early from the whole method.
     */
    fun parseData(action: String, params: List<GetValuesResponse.Parameter>) {
        when (action) {
            "DEVICE_INFO_DATA", "FWA_DEVICE_INFO_DATA" -> {
                // Shared by fixed-line and FWA device info. Every field is overwritten, with empty
                // strings for keys the response lacks.
                manufacturer = getValue("/BBF/DeviceInfo/Manufacturer", params)
                modelName = getValue("/BBF/DeviceInfo/ModelName", params)
                serialNumber = getValue("/BBF/DeviceInfo/SerialNumber", params)
                hardwareVersion = getValue("/BBF/DeviceInfo/HardwareVersion", params)
                softwareVersion = getValue("/BBF/DeviceInfo/SoftwareVersion", params)
                provisioningCode = getValue("/BBF/DeviceInfo/ProvisioningCode", params)
                upTime = getValue("/BBF/DeviceInfo/UpTime", params).toLongOrNull() ?: 0L
                iperfAvailable = getValue("/BBF/X_ZTE-COM_Iperf/Status", params).equals("Enabled", true)
                acotelStatus = getValue("/BBF/X_ZTE-COM_AcotelUA/Status", params)
                acotelEnable = getValue("/BBF/X_ZTE-COM_AcotelUA/Enable", params)
                // Must follow the softwareVersion assignment above; actionEnabled and the PPP GPON
                // logic read it afterwards.
                isFiberOnly = softwareVersion.contains("AGZHF_") || softwareVersion.contains("AGZGP_")
            }
            "BACKUP_LTE" -> {
                lteImei = getValue("/BBF/Cellular/Interface/1/IMEI", params)
                lteImsi = getValue("/BBF/Cellular/Interface/1/USIM/IMSI", params)
                val status = getValue("/BBF/Cellular/Interface/1/USIM/Status", params)

                // Exact match: Valid gives TRUE, a missing status gives UNAVAILABLE, and any other
                // text, including valid in lower case, gives FALSE.
                backupSimState = when (status) {
                    "Valid" -> TriState.TRUE
                    "" -> TriState.UNAVAILABLE
                    else -> TriState.FALSE
                }
            }

            "FWA_SIM_DATA" -> {
                // FWA cellular data goes into the shared mobileLineStatus. Missing values become
                // empty strings, or 0 for the signal level.
                mobileLineStatus.imsi = getValue("/BBF/DeviceInfo/X_ZTE_IMSI", params)
                mobileLineStatus.imei = getValue("/BBF/DeviceInfo/X_ZTE_IMEI", params)
                // SimState is true only for the exact status modem_init_complete.
                mobileLineStatus.SimState = getValue("/BBF/DeviceInfo/X_ZTE_SIMStatus", params) == "modem_init_complete"
                mobileLineStatus.NetworkName = getValue("/BBF/Cellular/Interface/1/X_ZTE_OperatorName", params)
                mobileLineStatus.SINR = getValue("/BBF/Cellular/Interface/1/X_ZTE_LTESINR", params)
                mobileLineStatus.RSRP = getValue("/BBF/Cellular/Interface/1/X_ZTE_LTERSRP", params)
                mobileLineStatus.RSSI = getValue("/BBF/Cellular/Interface/1/X_ZTE_LTERSSI", params)
                mobileLineStatus.SignalStrength = getIntValue("/BBF/Cellular/Interface/1/X_ZTE_LedSignalLevel", params)
                // Besides the LteSession flag below, connectionStatusFwa also drives
                // getPPPoEConnectionStatus and getIpPubblico.
                connectionStatusFwa = getValue("/BBF/WANDevice/1/WANConnectionDevice/1/WANIPConnection/1/ConnectionStatus", params)
                mobileLineStatus.LteSession = isConnected(connectionStatusFwa)
                val tipoRete = getValue("/BBF/Cellular/Interface/1/X_ZTE_NetWorkType", params)
                // The label is stored in profiloTariffario, which overrides getProfileTariffario.
                // lte_a gives FWA 4G+ and lte gives FWA 4G, both ignoring case. A missing type
                // leaves no override, and any other non-empty type gives plain FWA.
                profiloTariffario = when {
                    tipoRete.equals("lte_a", ignoreCase = true) -> "FWA 4G+"
                    tipoRete.equals("lte", ignoreCase = true)   -> "FWA 4G"
                    tipoRete.isEmpty()                          -> ""
                    else                                        -> "FWA"
                }

                // getDnsServer and getIpPubblico prefer this DNS value and address over the
                // fixed-line ones.
                interfaceDnsServerFwa = getValue("/BBF/WANDevice/1/WANConnectionDevice/1/WANIPConnection/1/DNSServers", params)
                localIpAddressFwa = getValue("/BBF/WANDevice/1/WANConnectionDevice/1/WANIPConnection/1/ExternalIPAddress", params)
                // Always FwaIndoor for this action; only IDU sets FwaOutdoor.
                fwaConnectionType = ConnectionType.FwaIndoor
            }

            "WIFI_DATA" -> {
                // Walks channelsMap without access point 7, so channels 1 to 4 use access points
                // 1, 5, 4 and 8. Indices 1 and 3 are 2.4 GHz, and 3 and 4 are guest networks. For
                // example, index 2 maps to access point 5, 5 GHz, radio 2, not guest.
                channelsMap.filterNot { it.second == 7 }.forEach { (index, accessPoint) ->
                    val is24Ghz = listOf(1, 3).contains(index)
                    val isGuestNetwork = listOf(3, 4).contains(index)
                    val channel = getOrCreateChannel(index)
                    channel.bssid = getValue("/BBF/WiFi/SSID/$accessPoint/BSSID", params)
                    channel.ssid = getValue("/BBF/WiFi/SSID/$accessPoint/SSID", params)

                    channel.setBand(if (is24Ghz) WifiBand.GHz24 else WifiBand.GHz5)
                    channel.setGuest(isGuestNetwork)

                    // Radio parameters are shared by channels on the same band, so channels 1 and
                    // 3 read radio 1 and channels 2 and 4 read radio 2.
                    val radio = if (is24Ghz) 1 else 2

                    channel.channel = getIntValue("/BBF/WiFi/Radio/$radio/Channel", params)
                    // Only the integer 1 turns auto channel on; non-numeric text such as true
                    // parses to 0.
                    channel.setAutoChannel(getIntValue("/BBF/WiFi/Radio/$radio/AutoChannelEnable", params) == 1)

                    // If the radio is Disabled its SSIDs are Disabled
                    channel.radioEnabled =
                        // If the radio is Enabled check also the status of the SSID
                        if (isUp(getValue("/BBF/WiFi/Radio/$radio/Status", params))) {
                            // A channel counts as enabled only when both its radio and its SSID
                            // status read Up. A radio that is not Up forces FALSE without the SSID
                            // being read.
                            TriStateUtils.fromBoolean(isUp(getValue("/BBF/WiFi/SSID/$accessPoint/Status", params)))
                        } else {
                            TriState.FALSE
                        }

                    // Band steering is one device-wide status applied to the two non-guest
                    // channels; guest channels keep whatever value they had. Only the exact text
                    // Active gives TRUE, and a missing value gives UNAVAILABLE.
                    if (!isGuestNetwork) {
                        val bandSteering = getValue("/BBF/WiFi/X_ZTE-COM_BandSteering/Status", params
                        )
                        channel.setBandSteeringStatus(
                            if (bandSteering=="") TriState.UNAVAILABLE
                            else if (bandSteering=="Active") TriState.TRUE
                            else TriState.FALSE
                        )
                    }
                }
            }

            "AP_DATA" -> {

                // Iterates all five channelsMap pairs. Security data is read only for access
                // points 1, 5, 4 and 8, but access point 7 still goes through the
                // associated-device scan, and its results go to the mesh list.
                channelsMap.forEach { (index, accessPoint) ->
                    if (accessPoint != 7) {
                        val channel = getOrCreateChannel(index)
                        channel.setEncryptionModeSupported(
                            getValue("/BBF/WiFi/AccessPoint/$accessPoint/Security/ModesSupported", params)
                        )
                        val mode = getValue("/BBF/WiFi/AccessPoint/$accessPoint/Security/ModeEnabled", params)
                        // A missing mode or None means an open network, and the passphrase is not
                        // read.
                        if (mode == "None" || mode == "") {
                            channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Open
                        } else {
                            channel.passDiRete =
                                getValue("/BBF/WiFi/AccessPoint/$accessPoint/Security/KeyPassphrase", params)
                            // Prefix order matters. WPA-WPA2 must be tested before WPA- because
                            // both start with WPA-, and WPA3 with TRANSITION anywhere (ignoring
                            // case) is checked before plain WPA3. Example: WPA2-Personal gives
                            // Wpa2, and WPA3-Personal-Transition gives Wpa2Wpa3.
                            val crypt = when {
                                mode.startsWith("WPA-WPA2") -> WiFiChannel.EncryptionType.WpaWpa2
                                mode.startsWith("WPA-") -> WiFiChannel.EncryptionType.Wpa
                                mode.startsWith("WPA2-") -> WiFiChannel.EncryptionType.Wpa2
                                mode.startsWith("WPA3") && mode.contains("TRANSITION", true) -> WiFiChannel.EncryptionType.Wpa2Wpa3
                                mode.startsWith("WPA3") -> WiFiChannel.EncryptionType.Wpa3Personal
                                else -> WiFiChannel.EncryptionType.Unknown
                            }
                            channel.modalitaDiCifratura = crypt
                        }
                    }

                    // Device indices under this access point are taken from keys ending in
                    // /MACAddress.
                    val associatedDeviceList = collectIndices(
                        params,
                        "/BBF/WiFi/AccessPoint/$accessPoint/AssociatedDevice/",
                        "/MACAddress"
                    )

                    // map is used only for its side effects; the list it builds is discarded.
                    associatedDeviceList.map { host ->
                        val macAddress = getValue(
                            "/BBF/WiFi/AccessPoint/$accessPoint/AssociatedDevice/$host/MACAddress",
                            params
                        ).uppercase()

                        // Built for every device, including those on access point 7.
                        // AuthenticationState must be the text 1, and rates that are missing or
                        // not whole numbers become 0.
                        val foundAssociatedDevice = WLANConfiguration.AssociatedDevice().apply {
                            this.macAddress = macAddress
                            isAuthState =
                                getValue("/BBF/WiFi/AccessPoint/$accessPoint/AssociatedDevice/$host/AuthenticationState",
                                    params,
                                ) == "1"
                            lastDownlinkRate =
                                getValue("/BBF/WiFi/AccessPoint/$accessPoint/AssociatedDevice/$host/LastDataDownlinkRate",
                                    params,
                                ).toLongOrNull() ?: 0L
                            lastUplinkRate =
                                getValue("/BBF/WiFi/AccessPoint/$accessPoint/AssociatedDevice/$host/LastDataUplinkRate",
                                    params,
                                ).toLongOrNull() ?: 0L
                            // The raw SignalStrength integer, 0 when missing, goes through
                            // ModemFieldHelpers.signalDbm before it is stored.
                            signalStrength =
                                ModemFieldHelpers.signalDbm(getIntValue("/BBF/WiFi/AccessPoint/$accessPoint/AssociatedDevice/$host/SignalStrength",
                                    params,
                                ))
                        }

                        if (accessPoint != 7) {
                            val channel = getOrCreateChannel(index)

                            // Because of the safe call, nothing is recorded on the channel when
                            // its associatedDevice list is null.
                            channel.associatedDevice?.add(foundAssociatedDevice)

                            // Enriches a host that HOST_DATA already created, matching by exact
                            // MAC string. Both this branch and HOST_DATA upper-case the MAC, and a
                            // device with no host entry is skipped. FWA_HOST_DATA stores MACs
                            // without upper-casing.
                            hostInfoList.find { it.getMACAddress() == macAddress }?.apply {
                                this.setSignalStrength(foundAssociatedDevice.getSignalStrength())

                                this.setInterfaceLink(
                                    Modems.validateSetInterfaceLayerValue("Wi-Fi", index.toString(), null)
                                )
                                // Rates are divided by 1000 in integer arithmetic, so 866000
                                // becomes 866 and anything under 1000 becomes 0. The WLAN device
                                // built above keeps the undivided value.
                                this.setLastDownlinkRate(getIntValue("/BBF/WiFi/AccessPoint/$accessPoint/AssociatedDevice/$host/LastDataDownlinkRate", params) / 1000)
                                this.setLastUplinkRate(getIntValue("/BBF/WiFi/AccessPoint/$accessPoint/AssociatedDevice/$host/LastDataUplinkRate", params) / 1000)
                                this.setOperatingStandard(getValue("/BBF/WiFi/AccessPoint/$accessPoint/AssociatedDevice/$host/OperatingStandard", params))

                                // Trova il canale con 'index.accesspoint' corrispondente a 'accessPoint'
                                channelsMap.find { it.second == accessPoint }?.let { (ap, _) ->
                                    val band = getOrCreateChannel(ap).getBand()
                                    this.setDataRate(
                                        ModemResponseMapper.toDataRateLevel(band,
                                            this.getLastDownlinkRate(),
                                            this.getLastUplinkRate()
                                        )
                                    )
                                }
                            }

                        } else {
                            // EasyMesh
                            meshApAssociatedDevice.add(foundAssociatedDevice)
                        }

                    }
                }
            }
            "FWA_HOST_DATA" -> {
                // Hosts are indexed from keys ending in /MACAddress. Each one is a new AGHostInfo
                // stamped with the current time and appended to hostInfoList.
                collectIndices(params, "/BBF/LANDevice/1/Hosts/Host/", "/MACAddress").map { host ->
                    val info = AGHostInfo()
                    info.initNewHost(DataUtils.currentTimeSeconds())
                    info.setMACAddress(getValue("/BBF/LANDevice/1/Hosts/Host/$host/MACAddress", params))
                    info.setHostName(getValue("/BBF/LANDevice/1/Hosts/Host/$host/HostName", params))
                    info.setIPAddress(getValue("/BBF/LANDevice/1/Hosts/Host/$host/IPAddress", params))
                    info.setHostActive(if (getValue("/BBF/LANDevice/1/Hosts/Host/$host/Active", params) == "1") "Connesso" else "Non connesso")
                    info.setInterfaceType(
                        if (getValue("/BBF/LANDevice/1/Hosts/Host/$host/InterfaceType", params) == "Ethernet") "Ethernet" else "Wi-Fi"
                    )

                    // For Wi-Fi hosts, the WLAN number is the text after WLANConfiguration., so
                    // ...WLANConfiguration.2 gives 2. substringAfter returns the whole value when
                    // that marker is missing, and Ethernet hosts get null.
                    val wlanIndex = if (info.getInterfaceType() == "Wi-Fi") {
                        getValue("/BBF/LANDevice/1/Hosts/Host/$host/Layer2Interface", params)
                            .substringAfter("WLANConfiguration.")
                    } else {
                        null
                    }
                    // WLAN configurations 2 and 3 are swapped for the interface link
                    val interfaceLink = when (wlanIndex) {
                        "2" -> "3"
                        "3" -> "2"
                        else -> wlanIndex
                    }
                    // After the swap, a host on WLAN configuration 2 (the 2.4 GHz guest network in
                    // FWA_WIFI_DATA) is linked as 3. This matches WIFI_DATA numbering, where index
                    // 3 is the 2.4 GHz guest channel. Any other value, including null, passes
                    // through unchanged.
                    info.setInterfaceLink(Modems.validateSetInterfaceLayerValue(info.getInterfaceType(), interfaceLink, null))

                    // Only the exact values DHCP and Static are translated; anything else,
                    // including lower-case values, becomes Non disponibile.
                    val addressSource = getValue("/BBF/LANDevice/1/Hosts/Host/$host/AddressSource", params)
                    info.setAddressSource(
                        when (addressSource) {
                            "DHCP" -> "Automatico"
                            "Static" -> "Statico"
                            else -> "Non disponibile"
                        }
                    )

                    // MAC addresses here are stored as received, without the upper-casing that
                    // HOST_DATA applies.
                    hostInfoList.add(info)
                }
            }
            "HOST_DATA" -> {
                // This return leaves parseData itself, not a lambda. A zero, missing or
                // non-numeric host count therefore skips every host, even if host keys are
                // present.
                if (getIntValue("/BBF/Hosts/HostNumberOfEntries", params) <= 0) return

                // Host indices come from keys ending in /PhysAddress.
                collectIndices(params, "/BBF/Hosts/Host/", "/PhysAddress").map { host ->
                    val info = AGHostInfo()
                    info.initNewHost(DataUtils.currentTimeSeconds())
                    info.setMACAddress(getValue("/BBF/Hosts/Host/$host/PhysAddress", params).uppercase())
                    info.setHostName(getValue("/BBF/Hosts/Host/$host/HostName", params))
                    info.setIPAddress(getValue("/BBF/Hosts/Host/$host/IPAddress", params))
                    info.setHostActive(if (getValue("/BBF/Hosts/Host/$host/Active", params) == "1") "Connesso" else "Non connesso")
                    // The address source is lower-cased, then translated by
                    // Modems.getTraductorFieldInValue with the AG table.
                    info.setAddressSource(Modems.getTraductorFieldInValue("AG", getValue("/BBF/Hosts/Host/$host/AddressSource", params).lowercase()))

                    val s = getValue("/BBF/Hosts/Host/$host/Layer1Interface", params)
                    // Classification is by substring of Layer1Interface, with WiFi tested before
                    // Ethernet. A missing value or one containing neither becomes Non disponibile
                    // with interface link 0.
                    if (s.contains("WiFi")) {
                        info.setInterfaceType("Wi-Fi")
                        info.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Wi-Fi", null, null))

                        val associatedDevice = getValue("/BBF/Hosts/Host/$host/AssociatedDevice", params)
                        if (associatedDevice.isNotEmpty()) {
                            // Only the first character after the AccessPoint prefix is parsed, so
                            // Device/WiFi/AccessPoint/5/... gives 5, which channelsMap maps to
                            // channel 2. An access point not in channelsMap, such as 2, falls back
                            // to channel 1, and a non-digit leaves the AP unset.
                            if (associatedDevice.startsWith("Device/WiFi/AccessPoint/")) {
                                val index = associatedDevice
                                    .replace("Device/WiFi/AccessPoint/", "")
                                    .take(1).toIntOrNull()
                                if (index!=null) {
                                     val i = channelsMap.find { it.second == index }?.first ?: 1
                                    info.setAssociatedDeviceAP(i)
                                }
                            }

                        } else {
                            // Without an associated device, the radio decides: Device/WiFi/Radio/2
                            // gives 2, and radio 1 or any other value gives 1.
                            val dd = if (getValue("/BBF/Hosts/Host/$host/Layer1Interface", params) == "Device/WiFi/Radio/1") {
                                1
                            } else if (getValue("/BBF/Hosts/Host/$host/Layer1Interface", params) == "Device/WiFi/Radio/2") {
                                2
                            } else {
                                1
                            }
                            info.setAssociatedDeviceAP(dd)
                        }
                    } else if (s.contains("Ethernet")) {
                        info.setInterfaceType("Ethernet")
                        info.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Ethernet", s.takeLast(1), null))
                        // The port number is the last character of Layer1Interface, used as a
                        // 1-based index into ethernetInfos filled by the PPP branches. For
                        // example, .../Interface/3 reads ethernetInfos[2]. runCatching turns a
                        // non-digit, or an index past the list end (as when no PPP data was parsed
                        // first), into an empty bit rate.
                        info.setCurrentBitRate(runCatching { ethernetInfos[s.takeLast(1).toInt() - 1].currentBitRate }.getOrDefault(""))
                    } else {
                        info.setInterfaceType("Non disponibile")
                        info.setInterfaceLink(Modems.validateSetInterfaceLayerValue(null, "0", null))
                    }

                    hostInfoList.add(info)
                }
            }

            "USB_DATA" -> {
                (1..getIntValue("/BBF/USB/USBHosts/HostNumberOfEntries", params)).toList().forEach { hostIndex ->
                    if (getIntValue("/BBF/USB/USBHosts/Host/$hostIndex/DeviceNumberOfEntries", params) > 0) {
                        // USB hosts are walked from 1 to HostNumberOfEntries, an empty range when
                        // the count is 0 or missing. A host reporting no devices is skipped, and
                        // device indices come from keys ending in /DeviceNumber.
                        collectIndices(params, "/BBF/USB/USBHosts/Host/$hostIndex/Device/", "/DeviceNumber").forEach { device ->
                            AGUsbInfo().apply {
                                // Each device is appended to usbInfoList with an empty sharing
                                // address.
                                deviceSharingAddress = ""
                                deviceClass = getValue("/BBF/USB/USBHosts/Host/$hostIndex/Device/$device/DeviceClass", params)
                                version = getValue("/BBF/USB/USBHosts/Host/$hostIndex/Device/$device/USBVersion", params)
                                manufacturer =
                                    getValue("/BBF/USB/USBHosts/Host/$hostIndex/Device/$device/Manufacturer", params)
                                usbInfoList.add(this)
                            }
                        }
                    }
                }
            }

            "VOIP_DATA" -> {
                // VoIP counts as configured only with a non-empty OutboundProxy other than
                // 0.0.0.0.
                val voipConfigStatus = getValue("/BBF/VoiceService/1/VoiceProfile/1/SIP/OutboundProxy", params)
                voipInfo.setVoipConfigured(voipConfigStatus.isNotEmpty() && voipConfigStatus != "0.0.0.0")
                if (voipInfo.isVoipConfigured()) {
                    val numero_fxs1 = getValue("/BBF/VoiceService/1/VoiceProfile/1/Line/1/DirectoryNumber", params)
                    val numero_fxs2 = getValue("/BBF/VoiceService/1/VoiceProfile/1/Line/2/DirectoryNumber", params)
                    // A proxy with neither directory number is downgraded to not configured and
                    // not enabled, and both FXS objects are left untouched.
                    if (numero_fxs1.isEmpty() && numero_fxs2.isEmpty()) {
                        voipInfo.setVoipConfigured(false)
                        voipInfo.setVoipEnabled(false)
                    } else {
                        val linea1_enable = getValue("/BBF/VoiceService/1/VoiceProfile/1/Line/1/Enable", params)
                        val linea2_enable = getValue("/BBF/VoiceService/1/VoiceProfile/1/Line/2/Enable", params)
                        // Enabled when either line's Enable reads Enabled, ignoring case.
                        voipInfo.setVoipConfigured(true)
                        voipInfo.setVoipEnabled(linea1_enable.equals("Enabled", true) || linea2_enable.equals("Enabled", true))

                        voipInfo.getFxs1().apply {
                            setUp(isUp(getValue("/BBF/VoiceService/1/VoiceProfile/1/Line/1/Status", params)))
                            setNumber(numero_fxs1)

                        }
                        voipInfo.getFxs2().apply {
                            if (numero_fxs2.isNotEmpty()) {
                                setUp(isUp(getValue("/BBF/VoiceService/1/VoiceProfile/1/Line/2/Status", params)))
                                setNumber(numero_fxs2)
                            } else {
                                setUp(isUp(getValue("/BBF/VoiceService/1/VoiceProfile/1/Line/1/Status", params)))
                                setNumber(numero_fxs1)
                            }
                        }
                    }
                }
            }

            "FWA_VOIP_DATA" -> {
                // FWA VoIP fills only FXS1, using the SIP AuthUserName as the number and an Up
                // test that ignores case. The enabled flag and FXS2 are not touched here.
                voipInfo.apply {
                    setVoipConfigured(
                        getValue("/BBF/VoiceService/1/VoiceProfile/1/SIP/OutboundProxy", params).isNotEmpty() &&
                                getValue(
                                    "/BBF/VoiceService/1/VoiceProfile/1/SIP/OutboundProxy",
                                    params
                                ) != "0.0.0.0"
                    )
                    getFxs1().apply {
                        setNumber(
                            getValue(
                                "/BBF/VoiceService/1/VoiceProfile/1/Line/1/SIP/AuthUserName",
                                params
                            )
                        )
                        setUp(
                            getValue(
                                "/BBF/VoiceService/1/VoiceProfile/1/Line/1/Status",
                                params
                            ).equals("up", true)
                        )
                    }
                }
            }

            "MISC_DATA" -> {
                // Raw UPnP values, converted to TriState only when their getters are called.
                upnpGid = getValue("/BBF/UPnP/Device/UPnPIGD", params)
                upnpMediaServer = getValue("/BBF/UPnP/Device/UPnPMediaServer", params)
            }

            "LINE_DATA" -> {
                linkStatus = getValue("/BBF/DSL/Line/1/LinkStatus", params)
                standardUsed = getValue("/BBF/DSL/Line/1/StandardUsed", params)
                currentProfile = getValue("/BBF/DSL/Line/1/CurrentProfile", params)

                downstreamNoiseMargin = getValue("/BBF/DSL/Line/1/DownstreamNoiseMargin", params)
                upstreamNoiseMargin = getValue("/BBF/DSL/Line/1/UpstreamNoiseMargin", params)
                downstreamAttenuation = getValue("/BBF/DSL/Line/1/DownstreamAttenuation", params)
                upstreamAttenuation = getValue("/BBF/DSL/Line/1/UpstreamAttenuation", params)
                downstreamPower = getValue("/BBF/DSL/Line/1/DownstreamPower", params)
                upstreamPower = getValue("/BBF/DSL/Line/1/UpstreamPower", params)
                downstreamCurrRate = getValue("/BBF/DSL/Channel/1/DownstreamCurrRate", params)
                upstreamCurrRate = getValue("/BBF/DSL/Channel/1/UpstreamCurrRate", params)
            }

            "PPP_DATA", "PPP_DATA_EXECUTIVE" -> {
                //DNS
                if (softwareVersion.contains("AGZHF_")) {
                    // On AGZHF_ firmware, PPP interface 1 carries the FTTH DNS; on other firmware,
                    // interfaces 1, 2 and 3 hold the VDSL, ADSL and FTTH DNS.
                    interfaceDnsServerFtth = getValue("/BBF/PPP/Interface/1/IPCP/DNSServers", params)
                } else {
                    interfaceDnsServerVdsl = getValue("/BBF/PPP/Interface/1/IPCP/DNSServers", params)
                    interfaceDnsServerAdsl = getValue("/BBF/PPP/Interface/2/IPCP/DNSServers", params)
                    interfaceDnsServerFtth = getValue("/BBF/PPP/Interface/3/IPCP/DNSServers", params)
                }

                // Get connection status
                if (softwareVersion.contains("AGZHF_") || softwareVersion.contains("AGZGP")) {
                    // With AGZHF_ or AGZGP versions, PPP interface 1 is the FTTH session;
                    // otherwise interfaces 1, 2 and 3 are VDSL, ADSL and FTTH.
                    connectionStatusFtth = getValue("/BBF/PPP/Interface/1/ConnectionStatus", params)
                    localIpAddressFtth = getValue("/BBF/PPP/Interface/1/IPCP/LocalIPAddress", params)
                } else {
                    connectionStatusVdsl = getValue("/BBF/PPP/Interface/1/ConnectionStatus", params)
                    localIpAddressVdsl = getValue("/BBF/PPP/Interface/1/IPCP/LocalIPAddress", params)
                    connectionStatusAdsl = getValue("/BBF/PPP/Interface/2/ConnectionStatus", params)
                    localIpAddressAdsl = getValue("/BBF/PPP/Interface/2/IPCP/LocalIPAddress", params)
                    connectionStatusFtth = getValue("/BBF/PPP/Interface/3/ConnectionStatus", params)
                    localIpAddressFtth = getValue("/BBF/PPP/Interface/3/IPCP/LocalIPAddress", params)
                }

                //Backup Connection
                val backupDevice = if (softwareVersion.contains("AGZHF_") || softwareVersion.contains("AGZGP")) 2 else 4

                // The backup PPP interface is 2 on AGZHF_/AGZGP firmware and 4 otherwise, matching
                // the paths the two parameter sets request. Only an up status changes state; a
                // down status leaves earlier backup values in place.
                if (getValue("/BBF/PPP/Interface/$backupDevice/Status", params)
                                .equals("up", true)
                ) {
                    backupLte = true
                    // Reports the SIM as unknown while the backup link is up, replacing any
                    // BACKUP_LTE result parsed earlier.
                    backupSimState = TriState.UNAVAILABLE
                    interfaceDnsServerBackupLte = getValue("/BBF/PPP/Interface/$backupDevice/IPCP/DNSServers", params)
                    localIpAddressBackupLte = getValue("/BBF/PPP/Interface/$backupDevice/IPCP/LocalIPAddress", params)
                }

                // Get GPON info
                val status = getValue(
                    if (softwareVersion.contains("AGZGP_"))
                        "/BBF/Optical/X_ZTE-COM_WANPONInterfaceConfig/Status"
                    else
                        "/BBF/Optical/Interface/1/Status", params
                )

                // GPON info is rebuilt only when an optical status was returned. AGZGP_ firmware
                // reads the WAN PON config status, and others read optical interface 1. Signal
                // levels always come from optical interface 1 and are 0 when missing.
                if (status.isNotEmpty()) {
                    // currentBitRate is true on fiber-only firmware, or when the optical status is
                    // anything but NotPresent while the DSL line is not Up. Example: a Down status
                    // on non-fiber firmware with linkStatus Up gives false. The same status with
                    // LINE_DATA unparsed gives true, since an empty linkStatus is not Up.
                    val currentBitRate = isFiberOnly || (!status.equals("NotPresent") && !isUp(linkStatus))
                    val enabled = isUp(status)
                    val opticalSignalLevel = getIntValue("/BBF/Optical/Interface/1/OpticalSignalLevel", params)
                    val transmitOpticalLevel = getIntValue("/BBF/Optical/Interface/1/TransmitOpticalLevel", params)
                    gponInfo = AgGponInfo(currentBitRate, enabled, opticalSignalLevel, transmitOpticalLevel)
                }

                // Port 4 counts as the WAN Ethernet only when its Upstream value is exactly 1.
                wanEthernet = getValue("/BBF/Ethernet/Interface/4/Upstream", params) == "1"

                lanIpAddress = getValue("/BBF/IP/Interface/1/IPv4Address/1/IPAddress", params)

                wanEthernetOptical = localIpAddressFtth.isNotEmpty() && localIpAddressFtth != "0.0.0.0" && !gponInfo.isEnabled()
                        || (wanEthernet && isUp(getValue("/BBF/Ethernet/Interface/4/Status", params)))


                // Every Ethernet interface with a MACAddress key is appended, and HOST_DATA later
                // reads these entries by position.
                collectIndices(params, "/BBF/Ethernet/Interface/", "/MACAddress").forEach { n ->
                    ethernetInfos.add(
                        EthernetInfo().apply {
                            macAddress = getValue("/BBF/Ethernet/Interface/$n/MACAddress", params)
                            this.status = getValue("/BBF/Ethernet/Interface/$n/Status", params)
                            currentBitRate = getValue("/BBF/Ethernet/Interface/$n/CurrentBitRate", params)
                        }
                    )
                }
            }

            "IDU" -> {
                // IDU uses IP interface 5 on AGZGP_ firmware and 7 otherwise, for both status and
                // address. The DNS value always comes from DHCPv4 client 2.
                val gPonDns = getValue("/BBF/DHCPv4/Client/2/DNSServers", params)
                val gPonIp = if (softwareVersion.contains("AGZGP_")) {
                    getValue("/BBF/IP/Interface/5/IPv4Address/1/IPAddress", params)
                } else {
                    getValue("/BBF/IP/Interface/7/IPv4Address/1/IPAddress", params)
                }
                val hasGpon = if (softwareVersion.contains("AGZGP_")) {
                    getValue("/BBF/IP/Interface/5/Status", params).equals("up", true)
                } else {
                    getValue("/BBF/IP/Interface/7/Status", params).equals("up", true)
                }

                if (hasGpon && gPonIp.isNotEmpty() && gPonIp != "0.0.0.0") {
                    gponInfo = AgGponInfo.DEFAULT
                    localIpAddressFwa = gPonIp
                    interfaceDnsServerFwa = gPonDns
                    fwaConnectionType = ConnectionType.FwaOutdoor

                    profiloTariffario = "FWA"
                    // The FTTH status is cleared, so getPPPoEConnectionStatus now depends on the
                    // FWA status set next.
                    connectionStatusFtth = ""
                    connectionStatusFwa = "Connected"
                    // The mobile line status is marked as an active session with a SIM, and its
                    // network name, RSSI and level are blanked. imsi, imei, SINR and RSRP keep
                    // their earlier values.
                    mobileLineStatus.LteSession = true
                    mobileLineStatus.SimState = true
                    mobileLineStatus.NetworkName = ""
                    mobileLineStatus.RSSI = ""
                    mobileLineStatus.SignalStrength = 0
                }
            }

            "MESH_DATA" -> {
                // Same version gate as actionEnabled, repeated so that a direct parseData call on
                // older AGZHP firmware also stores no mesh data.
                if (softwareVersion <= "AGZHP_1.1.0" && (!softwareVersion.contains("AGZHM_") && !softwareVersion.contains("AGZDS_") && !softwareVersion.contains("AGZHF_") && !softwareVersion.contains("AGZGP_"))) {
                    return
                }

                // AGZDS_ firmware needs only radio 2 Up and EasyMesh Enable equal to 1. Other
                // firmware also needs access point 7 Status to read Enabled, ignoring case.
                val ssid7 = if (softwareVersion.contains("AGZDS_")) {
                    isUp(getValue("/BBF/WiFi/Radio/2/Status", params)) && getValue("/BBF/WiFi/X_ZTE-COM_EasyMesh/Enable", params) == "1"
                } else {
                    isUp(getValue("/BBF/WiFi/Radio/2/Status", params)) &&
                            getValue("/BBF/WiFi/X_ZTE-COM_EasyMesh/Enable", params) == "1" &&
                            getValue("/BBF/WiFi/AccessPoint/7/Status", params).equals("Enabled", true)
                }

                val meshData = MeshData().apply {
                    modemEasyMeshEnabled = ssid7
                    modemEasyMeshSSID = getValue("/BBF/WiFi/SSID/7/SSID", params)
                    modemEasyMeshBSSID = getValue("/BBF/WiFi/SSID/7/BSSID", params)
                    modemEasyMeshLowerLayers = ""
                    modemEasyMeshStatus = getValue("/BBF/WiFi/AccessPoint/7/Status", params)
                    modemSerialNumber = serialNumber
                    // Copies the devices AP_DATA collected for access point 7; if AP_DATA has not
                    // run yet, the list is empty.
                    modemApAssociatedDevice.addAll(meshApAssociatedDevice)
                }

                // Repeaters, their radios, each radio's access points and each access point's
                // devices are found by nested collectIndices scans on the MACAddress, Channel,
                // BSSID and MACAddress suffixes. A node whose marker key is missing is not listed
                // at all.
                collectIndices(params, "/BBF/WiFi/MultiAP/APDevice/", "/MACAddress").forEach { n ->
                    meshData.repeaterAps.add(MeshData.MeshRepeaterAp().apply {
                        index = n
                        backhaulMacAddress = getValue("/BBF/WiFi/MultiAP/APDevice/$n/BackhaulMACAddress", params)
                        macAddress = getValue("/BBF/WiFi/MultiAP/APDevice/$n/MACAddress", params)
                        manufacturer = getValue("/BBF/WiFi/MultiAP/APDevice/$n/Manufacturer", params)
                        serialNumber = getValue("/BBF/WiFi/MultiAP/APDevice/$n/SerialNumber", params)
                        softwareVersion = getValue("/BBF/WiFi/MultiAP/APDevice/$n/SoftwareVersion", params)
                        linkType = getValue("/BBF/WiFi/MultiAP/APDevice/$n/BackhaulLinkType", params)
                        signalStrength = ModemFieldHelpers.signalDbm(getIntValue("/BBF/WiFi/MultiAP/APDevice/$n/BackhaulSignalStrength", params))

                        collectIndices(params,"/BBF/WiFi/MultiAP/APDevice/$n/Radio/","/Channel").forEach { r ->
                            this.radios.add(MeshData.MeshRadio().apply {
                                index = r
                                channel = getValue("/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/Channel", params)
                                bandwidth = getValue("/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/CurrentOperatingChannelBandwidth", params)
                                macAddress = ""
                                operatingFrequencyBand = getValue("/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/OperatingFrequencyBand", params)

                                collectIndices(params, "/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/AP/","/BSSID").forEach { a ->
                                    aps.add(
                                        MeshData.MeshAP().apply {
                                            bssid = getValue("/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/AP/$a/BSSID", params)
                                            ssid = getValue("/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/AP/$a/SSID", params)
                                            // This is the count the device reports, which can
                                            // differ from the number of devices actually listed
                                            // below.
                                            associatedDevicesNumberOfEntries = getIntValue("/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/AP/$a/AssociatedDeviceNumberOfEntries", params)

                                            collectIndices(params, "/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/AP/$a/AssociatedDevice/", "/MACAddress")
                                                .forEach { ad ->
                                                    this.associatedDevices.add(MeshData.RepeaterAssociatedDevice().apply {
                                                        apAssociatedDeviceMACAddress = getValue("/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/AP/$a/AssociatedDevice/$ad/MACAddress", params)
                                                        apAssociatedDeviceActive = ""
                                                        apAssociatedDeviceSignalStrength = ModemFieldHelpers.signalDbm(getIntValue("/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/AP/$a/AssociatedDevice/$ad/SignalStrength", params))
                                                        apAssociatedDeviceLastDataUplinkRate = getIntValue("/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/AP/$a/AssociatedDevice/$ad/LastDataUplinkRate", params)
                                                        apAssociatedDeviceLastDataDownlinkRate = getIntValue("/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/AP/$a/AssociatedDevice/$ad/LastDataDownlinkRate", params)
                                                        apAssociatedDeviceOperatingStandard = getValue("/BBF/WiFi/MultiAP/APDevice/$n/Radio/$r/AP/$a/AssociatedDevice/$ad/OperatingStandard", params)
                                                        apAssociatedDeviceAssociationTime = ""
                                                    })
                                                }
                                        }
                                    )
                                }
                            })

                        }
                    })
                }
                // this is needed because the local meshData shadows the field. The whole object is
                // replaced on each parse rather than merged.
                this.meshData = meshData
            }

            "FWA_WIFI_DATA" -> {
                // Builds four fresh channels keyed 1 to 4, replacing any WIFI_DATA channel at the
                // same key. Configurations 1 and 2 are 2.4 GHz, 3 and 4 are 5 GHz, and 2 and 4 are
                // guest networks.
                for (n in 1..4) {
                    val channel = WiFiChannel().apply {
                        ssid = getValue("/BBF/LANDevice/1/WLANConfiguration/$n/SSID", params)
                        bssid = getValue("/BBF/LANDevice/1/WLANConfiguration/$n/BSSID", params)
                        this.channel = getIntValue("/BBF/LANDevice/1/WLANConfiguration/$n/Channel", params)
                        setAutoChannel(getIntValue("/BBF/LANDevice/1/WLANConfiguration/$n/AutoChannelEnable", params) == 1)
                        passDiRete = getValue("/BBF/LANDevice/1/WLANConfiguration/$n/PreSharedKey/1/KeyPassphrase", params)
                        setGuest(listOf(2, 4).contains(n))
                        setBand(if (listOf(1, 2).contains(n)) WifiBand.GHz24 else WifiBand.GHz5)
                        val wpa3 = getValue("/BBF/LANDevice/1/WLANConfiguration/$n/IEEE11iAuthenticationMode", params)
                        val crypt = getValue("/BBF/LANDevice/1/WLANConfiguration/$n/IEEE11iEncryptionModes", params)
                        // The authentication mode is tested first: WPA3-Personal-Transition gives
                        // Wpa2Wpa3 whatever the cipher. PSKAuthentication with AESEncryption gives
                        // Wpa2, and with TKIPandAESEncryption gives WpaWpa2. Every other
                        // combination falls to Open.
                        modalitaDiCifratura = when {
                            wpa3 == "WPA3-Personal-Transition" -> WiFiChannel.EncryptionType.Wpa2Wpa3
                            crypt == "AESEncryption" && wpa3 == "PSKAuthentication" -> WiFiChannel.EncryptionType.Wpa2
                            crypt == "TKIPandAESEncryption" && wpa3 == "PSKAuthentication" -> WiFiChannel.EncryptionType.WpaWpa2
                            else -> WiFiChannel.EncryptionType.Open
                        }
                        // Enabled only when Enable is the integer 1; unlike WIFI_DATA, no radio or
                        // SSID status is checked.
                        radioEnabled = TriStateUtils.fromBoolean(getIntValue("/BBF/LANDevice/1/WLANConfiguration/$n/Enable", params) == 1)
                    }
                    // Assigning by key replaces any channel already stored at that index, along
                    // with its associated devices.
                    wifiChannels[n] = channel
                }
            }
        }
    }
}
