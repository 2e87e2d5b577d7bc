/*
 * Builds one router report from replies to four named commands: REQUEST_MAP gives the request
 * parameter for each command, getParsingClass picks the reply type to deserialize, and parseData
 * casts the reply and merges it into the fields the AGResponse getters return. The two host
 * commands and the access-point command append to the lists, while the line-data command
 * overwrites the device, mobile, VoIP and UPnP fields. Line data sets BSSIDs only on Wi-Fi
 * channels already in the list, so the access-point reply has to be parsed before it. The model
 * name is set only through setModelName.
 */
package it.ixdevex.centoottantasette.server.fwa.response.zte

import app.helpers.DataUtils

import android.util.Base64
import it.ixdevex.centoottantasette.util.TriStateUtils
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
import java.io.Serializable

class ZteFwaResponse : AGResponse(), Serializable {

    private var manufacturer = ""

    private var modelName = ""

    private var serialNumber = ""

    private var hardwareVersion = ""

    private var softwareVersion = ""

    /**
     * Uptime in seconds, taken from realtime_time, or 0 when that value is not a whole number.
     */
    private var upTime = 0L

    /**
     * Appended to by both host commands and never cleared here, so parsing the same command twice
     * lists its hosts twice.
     */
    private val hostInfoList = ArrayList<AGHostInfo>()

    private var wifiChannelsList = ArrayList<WiFiChannel>()

    /**
     * Stays UNAVAILABLE until a line-data reply is parsed, then becomes TRUE only for
     * "ppp_connected".
     */
    private var connectionStatus: TriState = TriState.UNAVAILABLE

    /**
     * Starts as "FWA" and is replaced by every line-data reply, which can set it to an empty
     * string.
     */
    private var profiloTariffario = "FWA"

    private var ipPublic = ""

    private var mobileLineStatus = MobileLineStatus()

    private var lteImsi = ""

    private var lteImei = ""

    override fun getAcotelAgent() = DeviceInfo.AcotelAgent.UNAVAILABLE

    override fun getGponInfo(): AgGponInfo = AgGponInfo.DEFAULT

    override fun getManufacturer(): String = manufacturer

    override fun getModelName(): String = modelName

    override fun getSerialNumber(): String = serialNumber

    override fun getHardwareVersion(): String = hardwareVersion

    override fun getSoftwareVersion(): String = softwareVersion

    private var voipInfo = AgVoipInfo()

    private var upnpIgd: TriState = TriState.UNAVAILABLE

    /**
     * This device type provides no DSL line figures, LAN MAC, DNS or provisioning code, so these
     * getters return empty strings.
     */
    override fun getProvisioningCode() = ""
    override fun getLanMacAddress() = ""
    override fun getDownstreamAttenuation() = ""
    override fun getUpstreamAttenuation() = ""
    override fun getDownstreamNoiseMargin() = ""
    override fun getUpstreamNoiseMargin() = ""
    override fun getDownstreamPower() = ""
    override fun getUpstreamPower() = ""
    override fun getDnsServer(): String = ""

    /**
     * Returns the live list, so later parseData calls show up in a list that was fetched earlier.
     */
    override fun getHosts(): ArrayList<AGHostInfo> = hostInfoList
    override fun getPPPoEConnectionStatus(): TriState = connectionStatus
    override fun getModemUpTimeinSecs() = upTime

    override fun getIpPubblico(): String = ipPublic
    override fun getWins(): String? = null
    override fun getTelegestioneStatus(): TriState = TriState.UNAVAILABLE
    override fun getUPnPIGD(): TriState = upnpIgd
    override fun getUPnPDeviceMediaServer(): TriState = TriState.UNAVAILABLE
    override fun getTipoConnessione(): ConnectionType = ConnectionType.FwaIndoor
    override fun getProfileTariffario(): String = profiloTariffario
    override fun getVelocitaMaxUpload(): String = ""
    override fun getVelocitaMaxDownload(): String = ""
    override fun getWiFiChannels(): ArrayList<WiFiChannel> = wifiChannelsList
    override fun getMobileLineStatus(): MobileLineStatus = mobileLineStatus
    override fun getEthernetInfos(): ArrayList<EthernetInfo> = ArrayList()
    override fun getUsbDevices(): ArrayList<AGUsbInfo> = ArrayList()
    override fun getUSBSharingServiceStatus(): String = ""
    override fun getMeshData(): MeshData? = null
    override fun getWifiTestStatus(): TriState = TriState.UNAVAILABLE
    override fun getBackupLte(): TriState = TriState.UNAVAILABLE

    override fun getBackupLteImsi(): String = lteImsi
    override fun getBackupLteImei(): String = lteImei
    override fun getBackupSimStatus(): TriState = TriState.UNAVAILABLE

    /**
     * Returns the same instance that each line-data reply updates in place; it is not rebuilt on
     * each call.
     */
    override fun makeAndGetVoipInfo(): AgVoipInfo {
        return voipInfo
    }

    /**
     * An unknown command falls back to the base reply type, which parseData then ignores.
     */
    fun getParsingClass(cmd: String): Class<out ZteApiResponse> = when(cmd){
        HOST_ETHERNET -> ZteApiResponse.HostEthernetResponse::class.java
        ACCESS_POINT -> ZteApiResponse.AccessPointsResponse::class.java
        LINE_DATA -> ZteApiResponse.LineDataResponse::class.java
        HOST_WIFI -> ZteApiResponse.HostWifiResponse::class.java
        else ->  ZteApiResponse::class.java
    }

    /**
     * The response must be an instance of the class getParsingClass returns for the same cmd, or
     * the cast throws ClassCastException. An unknown cmd changes nothing.
     */
    fun parseData(cmd: String, response: ZteApiResponse) {
        when(cmd){
            HOST_ETHERNET -> {
                val cast = response as ZteApiResponse.HostEthernetResponse
                cast.lanStationList.forEach { parsed->
                    val host = AGHostInfo().apply {
                        // Every host is stamped with the current time in seconds when it is
                        // parsed.
                        initNewHost(DataUtils.currentTimeSeconds())
                        macAddress = parsed.macAddr
                        hostName = parsed.hostname
                        ipAddress = parsed.ipAddr
                        interfaceType = "Ethernet"
                        interfaceLink = "Non disponibile"
                        hostActive = "Connesso"
                        // addrType "1" means static and "2" means DHCP; any other value, including
                        // null-like text, is shown as unavailable.
                        addressSource = when(parsed.addrType){
                            "1" -> "Statico"
                            "2" -> "Automatico"
                            else -> "Non disponibile"
                        }
                        // Every host parsed here, wired or Wi-Fi, gets the same mesh parent marker
                        // "M".
                        parentMeshConnectedDevice = "M"
                    }
                    hostInfoList.add(host)
                }
            }
            HOST_WIFI -> {
                val cast = response as ZteApiResponse.HostWifiResponse
                cast.stationList.forEach {
                    hostInfoList.add(it.toHostInfo())
                }
            }
            ACCESS_POINT -> {
                val cast = response as ZteApiResponse.AccessPointsResponse
                cast.responseList.forEach { parsed->
                    val channel = WiFiChannel().apply {
                        ssid = parsed.ssid
                        // Only access point index "1" counts as guest, so every other index is
                        // treated as a main network.
                        isGuest = parsed.accessPointIndex == "1"
                        // Only chip "0" is 2.4 GHz; any other value, including an empty string, is
                        // treated as 5 GHz.
                        band = if(parsed.chipIndex == "0") WifiBand.GHz24 else WifiBand.GHz5
                        radioEnabled = TriStateUtils.fromBoolean(parsed.accessPointSwitchStatus == "1")
                        // An unrecognised auth mode is treated as Open, which also leaves the
                        // stored password empty.
                        val encryption = when(parsed.authMode){
                            "OPEN" -> WiFiChannel.EncryptionType.Open
                            "WPA2PSK" -> WiFiChannel.EncryptionType.Wpa2
                            "WPAPSK" -> WiFiChannel.EncryptionType.Wpa
                            "WPAPSKWPA2PSK" -> WiFiChannel.EncryptionType.WpaWpa2
                            "WPA2PSKWPA3PSK" -> WiFiChannel.EncryptionType.Wpa2Wpa3
                            "SHARED" -> WiFiChannel.EncryptionType.Unknown
                            else -> WiFiChannel.EncryptionType.Open
                        }
                        modalitaDiCifratura = encryption
                        // For every non-open mode, including SHARED mapped to Unknown, the
                        // password is decoded from Base64 without line wrapping and read as UTF-8
                        // text.
                        passDiRete = when (encryption) {
                            WiFiChannel.EncryptionType.Open -> ""
                            else -> String(Base64.decode(parsed.password,Base64.NO_WRAP ), Charsets.UTF_8)
                        }
                        bssid = ""
                        // For example, "36" gives channel 36 with manual selection, "0" gives 0
                        // with auto selection, and non-numeric text gives 0 but is not marked
                        // auto.
                        this.channel = parsed.channel.toIntOrNull() ?: 0
                        isAutoChannel = parsed.channel == "0"
                    }
                    wifiChannelsList.add(channel)
                }
            }
            LINE_DATA -> {
                val cast = response as ZteApiResponse.LineDataResponse
                mobileLineStatus.NetworkName = cast.networkProvider
                // The type is matched ignoring case: "LTE_A" gives "FWA 4G+", "lte" gives "FWA
                // 4G", any other non-empty type such as "nr" gives "FWA", and an empty type gives
                // "".
                profiloTariffario = when{
                    cast.networkType.equals("lte_a", true) -> "FWA 4G+"
                    cast.networkType.equals("lte", true) -> "FWA 4G"
                    cast.networkType.isNotEmpty() -> "FWA"
                    else -> ""
                }
                if(cast.wanIpaddr.isNotEmpty() && cast.wanIpaddr != "0.0.0.0") ipPublic = cast.wanIpaddr
                softwareVersion = cast.crVersion
                manufacturer = "ZTE"
                serialNumber = cast.fsnNoGet
                hardwareVersion = cast.hardwareVersion
                mobileLineStatus.imei = cast.imei
                mobileLineStatus.imsi = cast.simImsi
                // The SIM counts as ready only for the exact text "modem_init_complete".
                mobileLineStatus.SimState = cast.modemMainState == "modem_init_complete"
                connectionStatus = TriStateUtils.fromBoolean(cast.pppStatus == "ppp_connected")

                if(cast.wifiMacAddress.isNotEmpty()){
                    // The router's Wi-Fi MAC is used as the BSSID only for main (non-guest) 2.4
                    // GHz channels already parsed from an access-point reply; if that reply has
                    // not been parsed yet, no channel gets it.
                    wifiChannelsList.filter { it.band == WifiBand.GHz24 }.filter { !it.isGuest }
                        .forEach { it.bssid = cast.wifiMacAddress }
                }
                upTime = cast.realtimeTime.toLongOrNull() ?: 0

                mobileLineStatus.RSRP = cast.lteRsrp
                mobileLineStatus.SINR = cast.sinr

                // Only "0" and "1" are recognised; any other value leaves UPnP IGD as unavailable.
                upnpIgd = when(cast.upnpEnabled){
                    "0" -> TriState.FALSE
                    "1" -> TriState.TRUE
                    else -> TriState.UNAVAILABLE
                }
                voipInfo.apply {
                    // VoIP counts as configured only when the outbound proxy is non-empty and not
                    // 0.0.0.0. The line is up when the status contains "registered" but not
                    // "unregistered" or "not registered", ignoring case.
                    isVoipConfigured = cast.voipOutboundProxy.isNotEmpty() && cast.voipOutboundProxy != "0.0.0.0"
                    // Only the first FXS port is filled in, with the VoIP user name as its number.
                    fxs1.apply {
                        number = cast.voipUserName
                        isUp = cast.voipRegisterStatus.contains("registered", true) &&
                                !cast.voipRegisterStatus.contains("unregistered", true) &&
                                !cast.voipRegisterStatus.contains("not registered", true)
                    }
                }
            }
        }
    }

    /**
     * This response keeps no temporary fields, so there is nothing to release.
     */
    override fun releaseTempField() {
    }

    /**
     * Always reports the Ethernet WAN as down, whatever has been parsed.
     */
    override fun isWanEthernetUp(): Boolean {
        return  false
    }

    /**
     * parseData never sets the model name, so getModelName returns "" until this is called.
     */
    fun setModelName(modelName: String) {
        this.modelName = modelName
    }

    /**
     * Command keys shared by REQUEST_MAP, getParsingClass and parseData; a key missing from one of
     * them is sent, parsed or merged without the others matching.
     */
    companion object {
        const val HOST_ETHERNET = "host_ethernet"
        const val ACCESS_POINT = "access_point"
        const val LINE_DATA = "line_data"
        const val HOST_WIFI = "host_wifi"

        // Request parameters sent to the router for each command
        val REQUEST_MAP = mapOf(
            ACCESS_POINT to "queryAccessPointInfo",
            HOST_WIFI to "station_list",
            HOST_ETHERNET to "lan_station_list",
            LINE_DATA to "network_provider," +
                    "network_type," +
                    "ppp_status," +
                    "wan_ipaddr," +
                    "cr_version," +
                    "fsn_no_get," +
                    "hardware_version," +
                    "imei," +
                    "sim_imsi," +
                    "modem_main_state," +
                    "wifi_mac_address," +
                    "realtime_time," +
                    "lte_rsrp," +
                    "sinr," +
                    "upnpEnabled," +
                    "voip_user_name," +
                    "voip_register_status," +
                    "voip_outbound_proxy&multi_data=1"
        )

        /**
         * Null MAC, hostname and IP become empty strings, and an RSSI that is not a number becomes
         * 0. An SSID index of "1" is labelled the same as "2.4G_guest", and any unknown index is
         * shown as unavailable.
         */
        fun ZteApiResponse.HostWifiResponse.Station.toHostInfo() = AGHostInfo().apply {
            initNewHost(DataUtils.currentTimeSeconds())
            macAddress = macAddr ?: ""
            hostName = hostname ?: ""
            ipAddress = ipAddr ?: ""
            interfaceLink = when(ssidIndex){
                "2.4G" -> "Wi-Fi 2.4 GHz"
                "5G" -> "Wi-Fi 5 GHz"
                "2.4G_guest" ,"1" -> "Wi-Fi 2.4 GHz Ospiti"
                "5G_guest" -> "Wi-Fi 5 GHz Ospiti"
                else -> "Non disponibile"
            }
            interfaceType = "Wi-Fi"
            hostActive = "Connesso"
            deviceType = ""
            signalStrength = rssi.toIntOrNull() ?: 0
            addressSource = when(addrType){
                "1" -> "Statico"
                "2" -> "Automatico"
                else -> "Non disponibile"
            }
            parentMeshConnectedDevice = "M"
        }
    }
}
