/*
 * Gathers the replies of a router's endpoints into one modem snapshot exposed through the
 * AGResponse getters. For each path, a caller first asks getParsingClassFromPath which
 * RouterResponse subclass to decode the body into, then passes the decoded object and the same
 * path to parseData, which casts it and copies fields into private state. The cellular reply also
 * yields extra per-cell paths through getCurrentCellIdPaths, and FWA signal data arrives
 * separately through addMobileSignalData. Features this device lacks are answered with
 * UNAVAILABLE, empty strings, null or defaults.
 */
package it.ixdevex.centoottantasette.server.generalmobile

import it.ixdevex.centoottantasette.util.TriStateUtils
import app.discovery.FwaInstallationData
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
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.util.TriState
import router.response.RouterResponse
import router.response.RouterResponse.CellIdResponse
import router.response.RouterResponse.CurrentCellInfoResponse
import router.response.RouterResponse.DeviceInfoResponse
import router.response.RouterResponse.GmInfoResponse
import router.response.RouterResponse.HostsResponse
import router.response.RouterResponse.SimStateResponse
import router.response.RouterResponse.VoipResponse
import router.response.RouterResponse.WifiResponse
import java.io.Serializable

class GmResponse : AGResponse(), Serializable {

    /**
     * Set from the device-info uptime and returned by getModemUpTimeinSecs.
     */
    private var upTime: Long = 0
    /**
     * Only ever appended to, so parsing the cellular reply twice adds every path twice.
     */
    private val currentCellIdPaths = mutableListOf<String>()

    /**
     * Nothing is released, because every field is still read by the getters.
     */
    override fun releaseTempField() {
    }

    private var manufacturer = ""
    private var modelName = ""
    private var serialNumber = ""
    private var hardwareVersion = ""
    private var softwareVersion = ""
    private var provisioningCode = ""
    /**
     * Shared by three writers that touch disjoint fields: device info sets IMEI and IMSI, SIM
     * state sets SimState, and addMobileSignalData sets the radio values. The order of these calls
     * therefore does not matter.
     */
    private var mobileLineStatus = MobileLineStatus()
    private var localIpAddress = ""
    private var publicIpAddress = ""
    private var dnsServerAddress = ""
    /**
     * Each hosts reply appends to this list and nothing clears it. getHosts hands out this same
     * instance.
     */
    private val hostInfoList = ArrayList<AGHostInfo>()
    // wifiChannels key to index of the SSID in the wifi/all response
    private val channelsMap = listOf(
        1 to 2,
        2 to 0,
        3 to 1,
        4 to 3,
    )
    /**
     * Entries are created on the first wifi reply and reused afterwards, so a later reply
     * overwrites the existing objects in place.
     */
    private val wifiChannels: MutableMap<Int, WiFiChannel> = mutableMapOf()
    /**
     * Holds the network type from addMobileSignalData, not a value read from the router.
     */
    private var profiloTariffario: String = ""
    private var voipInfo = AgVoipInfo()

    /**
     * Copies the externally measured radio values into mobileLineStatus. It can be called before
     * or after parseData.
     */
    fun addMobileSignalData(fwaMobileData: FwaInstallationData) {
        mobileLineStatus.cellId = fwaMobileData.cellId
        mobileLineStatus.networkType = fwaMobileData.networkType
        mobileLineStatus.bandList = fwaMobileData.bandList
        mobileLineStatus.SINR = fwaMobileData.sinr
        mobileLineStatus.RSRP = fwaMobileData.rsrp
        profiloTariffario = fwaMobileData.networkType
    }

    /**
     * The path selects both the branch and the cast. A response of the wrong subtype throws
     * ClassCastException, and an unrecognised path leaves all state unchanged.
     */
    fun parseData(path: String, response: RouterResponse) {
        when (path) {
            GET_GM_INFO -> {
                response as GmInfoResponse
                manufacturer = "General Mobile"
                modelName = response.modelName
                softwareVersion = response.softwareVersion
            }

            GET_DEVICE_INFO -> {
                response as DeviceInfoResponse
                mobileLineStatus.imei = response.imei
                mobileLineStatus.imsi = response.imsi
                localIpAddress = response.lanIpv4Addr
                publicIpAddress = response.ipAddress
                // Both addresses are always joined with ", ", even when one of them is blank.
                dnsServerAddress = listOf(response.dnsServerAddress1, response.dnsServerAddress2).joinToString(", ")
                upTime = response.uptime.toLong()
                serialNumber = response.deviceSerial
                hardwareVersion = response.hardwareVersion
                provisioningCode = response.provisioningCode
            }

            GET_CELLULAR_INFO -> {
                response as CellIdResponse
                // Only serving cells are kept. For example, a serving cellId 123 becomes
                // "cellular/cell_info/123".
                currentCellIdPaths.addAll(
                    response.cellList.filter { it.isServing }.map { "$GET_CONNECTED_CELL_INFO${it.cellId}" }
                )
            }

            GET_WIFI -> {
                response as WifiResponse
                // Key 1 takes wifiSsidInfo[2], key 2 takes [0], key 3 takes [1] and key 4 takes
                // [3]. A reply with fewer than four entries throws IndexOutOfBoundsException.
                channelsMap.forEach { (channelKey, ssidIndex) ->
                    if (wifiChannels[channelKey] == null) {
                        wifiChannels[channelKey] = WiFiChannel()
                    }
                    wifiChannels[channelKey]!!.apply {
                        this.ssid = response.wifiSsidInfo[ssidIndex].ssid
                        this.bssid = response.wifiSsidInfo[ssidIndex].bssid
                        passDiRete = response.wifiSsidInfo[ssidIndex].password
                        isGuest = response.wifiSsidInfo[ssidIndex].isGuest

                        // Matching is exact and case-sensitive, so any other spelling maps to
                        // Unknown.
                        modalitaDiCifratura = when (response.wifiSsidInfo[ssidIndex].secMode) {
                            "WPA2PSK" -> WiFiChannel.EncryptionType.Wpa2
                            "WPA3PSK" -> WiFiChannel.EncryptionType.Wpa3Personal
                            "WPAPSKWPA2PSK" -> WiFiChannel.EncryptionType.WpaWpa2
                            "WPA2PSKWPA3PSK" -> WiFiChannel.EncryptionType.Wpa2Wpa3
                            "Open" -> WiFiChannel.EncryptionType.Open
                            else -> WiFiChannel.EncryptionType.Unknown
                        }

                        // Only status 1 counts as enabled; every other value gives false.
                        radioEnabled = TriStateUtils.fromBoolean(response.wifiSsidInfo[ssidIndex].status == 1)

                        // A mode starting with "2.4" gives 2.4 GHz; any other mode, including a
                        // blank one, is treated as 5 GHz.
                        band = if(response.wifiSsidInfo[ssidIndex].mode.startsWith("2.4", ignoreCase = true))
                            WifiBand.GHz24
                        else
                            WifiBand.GHz5

                        channel = response.wifiSsidInfo[ssidIndex].channel
                        isAutoChannel = response.wifiSsidInfo[ssidIndex].autoChannelEnabled
                    }
                }
            }

            GET_HOSTS -> {
                response as HostsResponse
                response.connectedClientInfo.forEach {
                    val host = AGHostInfo().apply {
                        // Each host is stamped with the time this reply is parsed.
                        this.initNewHost(System.currentTimeMillis())
                        this.setMACAddress(it.macAddr)
                        this.setIPAddress(it.ipv4Addr)
                        this.hostName = it.hostName
                        // An RSSI that is not an integer is stored as 0.
                        this.setSignalStrength(it.rSSI.toIntOrNull() ?: 0)
                        // These are defaults that the interface checks below may override.
                        hostActive = "Connesso"
                        interfaceType = "Wi-Fi"
                        // Prefixes are tested in order: "1" and "3" are the main 2.4 and 5 GHz
                        // bands, and "2" and "4" are the guest ones. For example, "3-x" gives
                        // "Wi-Fi 5 GHz". A prefix that matches none of them leaves interfaceLink
                        // unset and the type as Wi-Fi.
                        if (it.interfaceX.startsWith("1")) {
                            interfaceLink = "Wi-Fi 2.4 GHz"
                        } else if (it.interfaceX.startsWith("3")) {
                            interfaceLink = "Wi-Fi 5 GHz"
                        }else if (it.interfaceX.startsWith("2")) {
                            interfaceLink = "Wi-Fi 2.4 GHz Ospiti"
                        }else if (it.interfaceX.startsWith("4")) {
                            interfaceLink = "Wi-Fi 5 GHz Ospiti"
                        }else if (it.interfaceX.startsWith("ether", ignoreCase = true)) {
                            interfaceLink = "Ethernet"
                            interfaceType = "Ethernet"
                        }else if (it.interfaceX.startsWith("unknown", ignoreCase = true)) {
                            // An unknown interface marks the host as not connected but keeps the
                            // Wi-Fi type.
                            hostActive = "Non connesso"
                        }
                    }
                    hostInfoList.add(host)
                }
            }

            GET_SIM_STATE -> {
                response as SimStateResponse
                // Only simStatus 1 counts as present. This flag also drives
                // getPPPoEConnectionStatus.
                mobileLineStatus.SimState = response.simStatus == 1
            }

            GET_VOIP_INFO -> {
                response as VoipResponse
                voipInfo.setVoipConfigured ( (response.profiles.firstOrNull()?.sip?.outboundProxy?:"").let { it != "0.0.0.0" && it.isNotEmpty() })
                // Only the first line of the first profile is read, and it maps to fxs1. Missing
                // data leaves enable and up false and the number empty.
                voipInfo.setVoipEnabled (response.profiles.firstOrNull()?.lines?.firstOrNull()?.enable == true)
                voipInfo.fxs1.setUp (response.profiles.firstOrNull()?.lines?.firstOrNull()?.status == "Up")
                voipInfo.fxs1.setNumber ( response.profiles.firstOrNull()?.lines?.firstOrNull()?.directoryNumber ?: "")
            }

        }
    }

    /**
     * This and the other fixed returns below report features this device does not provide.
     */
    override fun getUPnPDeviceMediaServer(): TriState = TriState.UNAVAILABLE
    override fun getIpPubblico(): String = publicIpAddress
    override fun getLanMacAddress(): String = ""
    override fun getWifiTestStatus(): TriState = TriState.UNAVAILABLE
    override fun getBackupSimStatus(): TriState = TriState.UNAVAILABLE
    override fun getBackupLte(): TriState = TriState.UNAVAILABLE
    override fun getBackupLteImei(): String = ""
    override fun getBackupLteImsi(): String = ""
    override fun getUSBSharingServiceStatus(): String = ""
    override fun getMobileLineStatus(): MobileLineStatus = mobileLineStatus
    /**
     * Returns the live list, so changes made by the caller affect later reads.
     */
    override fun getHosts(): ArrayList<AGHostInfo> = hostInfoList
    override fun makeAndGetVoipInfo(): AgVoipInfo = voipInfo
    override fun getSoftwareVersion(): String = softwareVersion
    override fun getVelocitaMaxUpload(): String = ""
    override fun getVelocitaMaxDownload(): String = ""
    override fun getProfileTariffario(): String = profiloTariffario
    override fun getWiFiChannels(): ArrayList<WiFiChannel> {
        // Builds a new list on every call. mutableMapOf keeps insertion order, so channels come
        // out in the order of their first creation: 1, 2, 3, 4.
        return wifiChannels.filter { it.key != 5 }.map { it.value }.let { ArrayList(it) }
    }

    override fun getUsbDevices(): ArrayList<AGUsbInfo> = arrayListOf()
    override fun getProvisioningCode(): String = provisioningCode
    override fun getManufacturer(): String = manufacturer
    override fun getModelName(): String = modelName
    override fun getSerialNumber(): String = serialNumber
    override fun getHardwareVersion(): String = hardwareVersion
    override fun getEthernetInfos(): ArrayList<EthernetInfo>? = null
    override fun isWanEthernetUp(): Boolean = false
    override fun getGponInfo(): AgGponInfo = AgGponInfo.DEFAULT
    /**
     * The connection type is fixed and does not depend on any reply.
     */
    override fun getTipoConnessione(): ConnectionType = ConnectionType.FwaIndoor
    override fun getAcotelAgent(): DeviceInfo.AcotelAgent = DeviceInfo.AcotelAgent.UNAVAILABLE
    override fun getTelegestioneStatus(): TriState = TriState.UNAVAILABLE
    /**
     * Derived from the SIM flag: true maps to the true state, and false, including before
     * sim/state is parsed, maps to the false state.
     */
    override fun getPPPoEConnectionStatus(): TriState = TriStateUtils.fromBoolean(mobileLineStatus.SimState)
    override fun getUPnPIGD(): TriState = TriState.UNAVAILABLE

    override fun getModemUpTimeinSecs(): Long = upTime
    override fun getWins(): String? = null
    override fun getDnsServer(): String = dnsServerAddress
    override fun getMeshData(): MeshData? = null
    override fun getDownstreamPower(): String = ""
    override fun getUpstreamPower(): String = ""
    override fun getUpstreamAttenuation(): String = ""
    override fun getDownstreamAttenuation(): String = ""
    override fun getUpstreamNoiseMargin(): String = ""
    override fun getDownstreamNoiseMargin(): String = ""

    /**
     * Exposes the backing mutable list, which grows with later cellular parses.
     */
    fun getCurrentCellIdPaths(): List<String> = currentCellIdPaths
    /**
     * Comparison is by exact string. A built per-cell path such as "cellular/cell_info/123" falls
     * to the RouterResponse base class.
     */
    fun getParsingClassFromPath(path: String): Class<out RouterResponse> {
        return when (path) {
            GET_GM_INFO -> GmInfoResponse::class
            GET_CELLULAR_INFO -> CellIdResponse::class
            GET_VOIP_INFO -> VoipResponse::class
            GET_HOSTS -> HostsResponse::class
            GET_CONNECTED_CELL_INFO -> CurrentCellInfoResponse::class
            GET_WIFI -> WifiResponse::class
            GET_SIM_STATE -> SimStateResponse::class
            GET_DEVICE_INFO -> DeviceInfoResponse::class
            else -> RouterResponse::class
        }.java
    }

    companion object {
        /**
         * These constants serve as endpoint paths for both getParsingClassFromPath and parseData.
         */
        const val GET_GM_INFO = "gm_info"
        const val GET_DEVICE_INFO = "system/device_info"
        const val GET_CELLULAR_INFO = "cellular/cur_cell_id_list"
        // Wifi SSID configurati
        const val GET_WIFI = "wifi/all"
        const val GET_HOSTS = "system/connected_client"
        const val GET_CONNECTED_CELL_INFO = "cellular/cell_info/"
        const val GET_SIM_STATE = "sim/state"
        const val GET_VOIP_INFO = "voice/voice_service"

        /**
         * Pairs response classes with paths for six of the eight endpoints; the two cellular paths
         * are absent.
         */
        internal val pathClasses = listOf(
            GmInfoResponse::class.java to GET_GM_INFO,
            DeviceInfoResponse::class.java to GET_DEVICE_INFO,
            WifiResponse::class.java to GET_WIFI,
            HostsResponse::class.java to GET_HOSTS,
            SimStateResponse::class.java to GET_SIM_STATE,
            VoipResponse::class.java to GET_VOIP_INFO
        )
    }
}
