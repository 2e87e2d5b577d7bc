/*
 * Builds a status snapshot of a fixed-wireless modem from a series of separate per-method replies.
 * For each method name, the caller gets the reply class from getParsingClass, deserializes the
 * reply into it, and hands it to parseData, which copies the needed fields into this object's
 * private state. The AGResponse getters then read that state, and values this device never reports
 * come back as fixed empty strings, null or UNAVAILABLE. Lists only grow: feeding the same method
 * twice appends duplicate Wi-Fi channels or hosts. GET_WLAN_SETTINGS must be parsed before
 * GET_AP_SYSTEM_INFO, because the latter fills BSSIDs only on channels that already exist.
 */
package it.ixdevex.centoottantasette.server.fwa.response.tcl

import app.helpers.DataUtils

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
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.EncryptionType
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.util.TriState
import java.io.Serializable

/**
 * modemName is not read from any reply; GET_AP_SYSTEM_INFO copies it into modelName.
 */
class TclFwaResponse(private val modemName: String) : AGResponse(), Serializable {

    /**
     * Raw code from GET_CONNECTION_STATE; only the value 2 counts as connected, both in
     * getPPPoEConnectionStatus and in LteSession.
     */
    private var connectionStatus = 0
    /**
     * Copied from deviceUptime in GET_AP_STATUS and returned unchanged by getModemUpTimeinSecs.
     */
    private var upTime: Long = 0

    private var manufacturer = ""
    private var modelName = ""
    /**
     * Holds the IMEI from GET_MODEM_SYSTEM_INFO, which is also returned as the backup LTE IMEI.
     */
    private var serialNumber = ""
    private var hardwareVersion = ""
    private var softwareVersion = ""
    private var provisioningCode = ""

    /**
     * Gets the same IPv4 value as ipPublic in GET_CONNECTION_STATE.
     */
    private var lanIpAddress = ""
    /**
     * parseData only appends to this list and never clears it; getHosts returns this same
     * instance.
     */
    private val hostInfoList = ArrayList<AGHostInfo>()
    private var lteImsi = ""
    /**
     * Each GET_WLAN_SETTINGS reply adds up to four entries, and GET_AP_SYSTEM_INFO later sets
     * their BSSIDs in place.
     */
    private var wifiChannelsList = ArrayList<WiFiChannel>()
    /**
     * One UPnP switch value backs both the media server getter and the IGD getter.
     */
    private var upnpStatus = TriState.UNAVAILABLE
    private var voipInfo = AgVoipInfo()
    /**
     * Receives the MAC address of the first entry in GET_LAN_PORT_INFO.
     */
    private var lanAddress = ""
    private var interfaceDnsServer = ""
    private var ipPublic = ""
    private var mobileLineStatus = MobileLineStatus()
    private var simState = TriState.UNAVAILABLE
    /**
     * Keeps "FWA 4G" until GET_MODEM_STATUS replaces it through tariffName.
     */
    private var profiloTariffario = "FWA 4G"

    override fun getDownstreamAttenuation(): String = ""
    override fun getDownstreamNoiseMargin(): String = ""
    override fun getDownstreamPower(): String = ""
    override fun getTipoConnessione() = ConnectionType.FwaIndoor
    override fun getUpstreamAttenuation(): String = ""
    override fun getUpstreamNoiseMargin(): String = ""
    override fun getUpstreamPower(): String = ""
    override fun getVelocitaMaxDownload(): String = ""
    override fun getVelocitaMaxUpload(): String = ""
    override fun isWanEthernetUp(): Boolean = false
    override fun getGponInfo(): AgGponInfo = AgGponInfo.DEFAULT
    override fun getHosts(): ArrayList<AGHostInfo> = hostInfoList
    override fun getBackupLte() = TriState.UNAVAILABLE
    /**
     * The IMEI read from GET_MODEM_SYSTEM_INFO doubles as the backup LTE IMEI.
     */
    override fun getBackupLteImei(): String = serialNumber
    override fun getBackupLteImsi(): String = lteImsi
    override fun getBackupSimStatus() = TriState.UNAVAILABLE

    override fun getHardwareVersion(): String = hardwareVersion
    override fun getModemUpTimeinSecs(): Long = upTime
    override fun getLanMacAddress(): String = ""
    override fun getManufacturer(): String = manufacturer
    override fun getModelName(): String = modelName
    override fun getSerialNumber(): String = serialNumber
    override fun getSoftwareVersion(): String = softwareVersion
    override fun releaseTempField() {}
    override fun getMeshData(): MeshData? = null
    override fun getUPnPDeviceMediaServer(): TriState = upnpStatus
    override fun getUPnPIGD(): TriState = upnpStatus
    override fun getProvisioningCode(): String = provisioningCode
    /**
     * connectionStatus 2 passes true to fromBoolean; any other code, including the initial 0,
     * passes false.
     */
    override fun getPPPoEConnectionStatus(): TriState = TriStateUtils.fromBoolean(connectionStatus == 2)
    override fun getDnsServer(): String = interfaceDnsServer
    /**
     * Builds a new list holding one default EthernetInfo on every call.
     */
    override fun getEthernetInfos(): ArrayList<EthernetInfo> = arrayListOf(EthernetInfo())
    override fun getIpPubblico(): String = ipPublic
    override fun getMobileLineStatus() = mobileLineStatus
    override fun getWiFiChannels(): ArrayList<WiFiChannel> = wifiChannelsList
    override fun getWifiTestStatus() = TriState.UNAVAILABLE
    override fun getWins(): String? = null
    override fun getUSBSharingServiceStatus(): String = ""
    override fun getUsbDevices(): ArrayList<AGUsbInfo> = ArrayList()
    override fun getProfileTariffario(): String = profiloTariffario
    override fun getAcotelAgent(): DeviceInfo.AcotelAgent = DeviceInfo.AcotelAgent.UNAVAILABLE
    override fun getTelegestioneStatus() = TriState.UNAVAILABLE

    companion object {
        /**
         * Method names used as keys in getParsingClass and parseData.
         */
        const val GET_MODEM_SYSTEM_INFO = "GetModemSystemInfo"
        const val GET_EASYMESH_NODE = "GetEasyMeshNode"
        const val GET_WLAN_STATE = "GetWlanState"
        const val GET_CONNECTED_DEVICE_LIST = "GetConnectedDeviceList"
        const val GET_LAN_SETTINGS = "GetLanSettings"
        const val GET_NETWORK_REGISTER_STATE = "GetNetworkRegisterState"
        const val GET_SIM_STATUS = "GetSimStatus"
        const val GET_DEVICE_NEW_VERSION = "GetDeviceNewVersion"
        const val GET_AP_SYSTEM_INFO = "GetApSystemInfo"
        const val GET_NETWORK_INFO = "GetNetworkInfo"
        const val GET_CONNECTION_STATE = "GetConnectionState"
        const val GET_DEVICE_SALT = "GetDeviceSt"
        const val GET_AP_STATUS = "GetApStatus"
        const val GET_WAN_SETTINGS = "GetWanSettings"
        const val GET_PROFILE_LIST = "GetProfileList"
        const val GET_SIP_ACCOUNT_SETTINGS = "GetSIPAccountSettings"
        const val GET_SIP_SERVER_SETTINGS = "GetSIPServerSettings"
        const val LOGIN = "Login"
        const val GET_SYSTEM_INFO = "GetSystemInfo"
        const val GET_LAN_PORT_INFO = "GetLanPortInfo"
        const val GET_UPNP_SETTINGS = "GetUpnpSettings"
        const val GET_CONNECTION_LTE_INFO = "GetConnectionLteInfo"
        const val GET_WLAN_SETTINGS = "GetWlanSettings"
        const val GET_MODEM_STATUS = "GetModemStatus"
        const val GET_SYSTEM_STATUS = "GetSystemStatus"

        @JvmField
        val supportedMethods = listOf(
            GET_WLAN_SETTINGS,
            GET_AP_SYSTEM_INFO,
            GET_MODEM_SYSTEM_INFO,
            GET_AP_STATUS,
            GET_SIM_STATUS,
            GET_CONNECTION_STATE,
            GET_NETWORK_INFO,
            GET_CONNECTED_DEVICE_LIST,
            GET_SIP_ACCOUNT_SETTINGS,
            GET_SIP_SERVER_SETTINGS,
            GET_CONNECTION_LTE_INFO,
            GET_MODEM_STATUS,
            GET_UPNP_SETTINGS
        )

        /**
         * Maps a numeric network type to a tariff label, e.g. 9 gives "FWA 4G+" and 16 gives "FWA
         * 5G SA". Any unlisted code, such as 0, gives "FWA". GET_NETWORK_INFO also uses the result
         * to detect a 5G network.
         */
        fun tariffName(value: Int) = when (value) {
            8 -> "FWA 4G"
            1, 2, 11 -> "FWA 2G"
            3, 4, 5, 10 -> "FWA 3G"
            6, 7 -> "FWA 3G+"
            9 -> "FWA 4G+"
            16 -> "FWA 5G SA"
            17 -> "FWA 5G NSA"
            else -> "FWA"
        }
    }

    /**
     * Method names without a case here fall back to the base TclResponse class.
     */
    fun getParsingClass(method: String): Class<out TclResponse?> {
        return when (method) {
            GET_SIP_ACCOUNT_SETTINGS -> TclResponse.GetSIPAccountSettings::class.java
            GET_CONNECTED_DEVICE_LIST -> TclResponse.GetConnectedDeviceList::class.java
            GET_MODEM_SYSTEM_INFO -> TclResponse.GetModemSystemInfo::class.java
            GET_AP_SYSTEM_INFO -> TclResponse.GetApSystemInfo::class.java
            GET_MODEM_STATUS -> TclResponse.GetModemStatus::class.java
            GET_AP_STATUS -> TclResponse.GetApStatus::class.java
            GET_UPNP_SETTINGS -> TclResponse.GetUpnpSettings::class.java
            GET_SIP_SERVER_SETTINGS -> TclResponse.GetSIPServerSettings::class.java
            GET_WLAN_SETTINGS -> TclResponse.GetWlanSettings::class.java
            GET_NETWORK_INFO -> TclResponse.GetNetworkInfo::class.java
            GET_CONNECTION_LTE_INFO -> TclResponse.GetConnectionLteInfo::class.java
            GET_SIM_STATUS -> TclResponse.GetSimStatus::class.java
            GET_CONNECTION_STATE -> TclResponse.GetConnectionStatus::class.java
            else -> {
                TclResponse::class.java
            }
        }
    }

    /**
     * Returns the same instance that the SIP branches of parseData update, so it reflects whatever
     * has been parsed so far.
     */
    override fun makeAndGetVoipInfo(): AgVoipInfo {
        return voipInfo
    }

    /**
     * response must be an instance of the class getParsingClass returned for the same method, or
     * the cast in the matching branch throws ClassCastException. Method names without a branch are
     * ignored.
     */
    fun parseData(method: String, response: TclResponse) {
        when(method) {
            GET_WLAN_SETTINGS -> {
                // Order: 2.4 GHz, 5 GHz, 2.4 GHz guest, 5 GHz guest
                val wlanRadioList = arrayOfNulls<TclResponse.GetWlanSettings.Result.Ap>(4)
                // After this cast, the compiler treats response as GetWlanSettings for the next
                // three lines.
                wlanRadioList[0] = (response as TclResponse.GetWlanSettings).result.aP2G
                wlanRadioList[1] = response.result.aP5G
                wlanRadioList[2] = response.result.aP2GGuest
                wlanRadioList[3] = response.result.aP5GGuest
                // The index is the position in the array, and absent radios are skipped. Positions 0
                // and 2 become 2.4 GHz, and positions 2 and 3 are marked as guest.
                for ((index, radio) in wlanRadioList.withIndex()) {
                    if (radio == null) continue
                    wifiChannelsList.add(WiFiChannel().apply {

                        setBand(if (index == 0 || index == 2)
                            WifiBand.GHz24 else WifiBand.GHz5)
                        setGuest(index == 2 || index == 3)
                        ssid = radio.ssid
                        channel = radio.curChannel
                        // curChannel is the channel actually in use, while a configured channel of
                        // 0 means automatic selection.
                        setAutoChannel(radio.channel == 0)

                        // Only apStatus 1 counts as enabled.
                        radioEnabled = TriStateUtils.fromBoolean(radio.apStatus == 1)
                        setBandSteeringStatus(TriState.UNAVAILABLE)

                        // Codes outside 0..6 fall back to Open, which then also blanks the
                        // password below.
                        modalitaDiCifratura = when (radio.securityMode) {
                            0 -> EncryptionType.Open
                            1 -> EncryptionType.Wep
                            2 -> EncryptionType.Wpa
                            3 -> EncryptionType.Wpa2
                            4 -> EncryptionType.WpaWpa2
                            5 -> EncryptionType.Wpa3Personal
                            6 -> EncryptionType.Wpa2Wpa3
                            else -> EncryptionType.Open
                        }

                        // For example, securityMode 3 gives Wpa2, so the password is taken from
                        // wpaKey; Wep uses wepKey.
                        passDiRete = when (modalitaDiCifratura) {
                            EncryptionType.Open -> ""
                            EncryptionType.Wep -> radio.wepKey
                            else -> radio.wpaKey
                        }
                    })
                }
            }

            GET_MODEM_STATUS -> {
                val modemStatus = (response as TclResponse.GetModemStatus)
                // The label depends only on networkType, e.g. 17 gives "FWA 5G NSA".
                profiloTariffario = tariffName(modemStatus.result.networkType)
            }

            GET_MODEM_SYSTEM_INFO -> {
                (response as TclResponse.GetModemSystemInfo).result.also {
                    // The same IMEI and IMSI are stored both in mobileLineStatus and in the serial
                    // number and backup IMSI fields.
                    mobileLineStatus.imei = it.iMEI
                    mobileLineStatus.imsi = it.iMSI

                    serialNumber = it.iMEI
                    lteImsi = it.iMSI
                }
            }

            GET_CONNECTED_DEVICE_LIST -> {
                (response as TclResponse.GetConnectedDeviceList).result.devices.distinctBy { it.macAddress }.forEach {
                    hostInfoList.add(AGHostInfo().apply {
                        // Stamps the host with the current time in seconds before its fields are
                        // set.
                        initNewHost(DataUtils.currentTimeSeconds())

                        setMACAddress(it.macAddress)
                        setHostName(it.deviceName)
                        setIPAddress(it.ipAddress)
                        setSignalStrength(it.rssi)

                        setInterfaceLink(
                            when (it.connectType) {
                                // connectType codes 0 to 3 are Wi-Fi links, with 0 and 2 being the
                                // guest networks, and 4 and 5 are the two Ethernet ports; the
                                // labels are in Italian.
                                0 -> "Wi-Fi 5 GHz Ospiti"
                                1 -> "Wi-Fi 5 GHz"
                                2 -> "Wi-Fi 2.4 GHz Ospiti"
                                3 -> "Wi-Fi 2.4 GHz"
                                4 -> "Ethernet 1"
                                5 -> "Ethernet 2"
                                else -> "Non disponibile"
                            }
                        )

                        setInterfaceType(
                            when (it.connectType) {
                                0,1,2,3 -> "Wi-Fi"
                                4,5 -> "Ethernet"
                                else -> "Non disponibile"
                            }
                        )

                        // The raw connectMode is stored as is, and only the value 1 is shown as
                        // "Connesso".
                        setConnected(it.connectMode)
                        setHostActive(if (it.connectMode == 1) "Connesso" else "Non connesso")
                    })
                }
            }

            GET_SIP_SERVER_SETTINGS -> {
                // VoIP counts as configured only when the outbound server address is non-empty and
                // is not 0.0.0.0.
                voipInfo.setVoipConfigured((response as TclResponse.GetSIPServerSettings).result.outboundServerAddress.let {
                    it.isNotEmpty() && it != "0.0.0.0"
                })
            }

            GET_NETWORK_INFO -> {
                (response as TclResponse.GetNetworkInfo).result.also {
                    mobileLineStatus.SignalStrength = (
                        it.signalStrength
                    )

                    mobileLineStatus.RSSI = (it.rSSI)

                    mobileLineStatus.NetworkName = (it.networkName)

                    // rsrp holds the tariff label for this network type and is used only in the 5G
                    // check below.
                    val rsrp = tariffName(it.networkType)

                    // 5G values are used only when they are in a valid range and the network is 5G
                    if (((it.rSRP5G.toIntOrNull() ?: -255) in -160..-30) && ((it.sINR5G.toIntOrNull() ?: -255) in -20..50) && rsrp.contains("5G", true)) {
                        // For example, rSRP5G "-95", sINR5G "12" and networkType 16 pass every
                        // test, so the 5G values are used. A non-numeric value becomes -255, which
                        // falls outside the range, so the LTE rSRP and sINR are used instead.
                        mobileLineStatus.RSRP = (it.rSRP5G)
                        mobileLineStatus.SINR = (it.sINR5G)
                    } else {
                        mobileLineStatus.RSRP = (it.rSRP)
                        mobileLineStatus.SINR = (it.sINR)
                    }
                }
            }

            GET_CONNECTION_STATE -> {
                (response as TclResponse.GetConnectionStatus).result.also {
                    // The single IPv4 address from the reply fills both the LAN IP field and the
                    // public IP field.
                    lanIpAddress = it.iPv4Adrress
                    connectionStatus = it.connectionStatus
                    ipPublic = it.iPv4Adrress
                    // Uses the same code-2 rule as getPPPoEConnectionStatus.
                    mobileLineStatus.LteSession = (it.connectionStatus == 2)
                }
            }

            GET_AP_SYSTEM_INFO -> {
                (response as TclResponse.GetApSystemInfo).result.also {
                    manufacturer = it.manufacturer
                    // The model name comes from the constructor, not from the reply.
                    modelName = modemName
                    hardwareVersion = it.hwVersion
                    softwareVersion = it.swVersion
                    provisioningCode = it.provisioningCode

                    // BSSIDs are matched to channels by band and guest flag, so GET_WLAN_SETTINGS
                    // must be parsed first. If wifiChannelsList is still empty, nothing is assigned here.
                    for (channel in this.wifiChannelsList) {
                        // 2.4 GHz main uses macAddress, 2.4 GHz guest uses macAddressGuest, 5 GHz
                        // main uses macAddress5G and 5 GHz guest uses macAddressGuest5G. The
                        // chosen value is upper-cased.
                        channel.bssid = when {
                            channel.band == WifiBand.GHz24 && !channel.isGuest -> it.macAddress
                            channel.band == WifiBand.GHz24 -> it.macAddressGuest
                            !channel.isGuest -> it.macAddress5G
                            else -> it.macAddressGuest5G
                        }.uppercase()
                    }
                }
            }

            GET_AP_STATUS -> {
                // deviceUptime is widened to Long without any unit conversion.
                upTime = (response as TclResponse.GetApStatus).result.deviceUptime.toLong()
            }

            GET_SIM_STATUS -> {
                (response as TclResponse.GetSimStatus).result.also {
                    // Only SIM state code 7 sets SimState to true.
                    mobileLineStatus.SimState = (it.sIMState == 7)
                }
            }

            GET_UPNP_SETTINGS -> {
                // upnpSwitch 1 passes true to fromBoolean; any other value passes false.
                upnpStatus = TriStateUtils.fromBoolean((response as TclResponse.GetUpnpSettings).result.upnpSwitch == 1)
            }

            GET_SIP_ACCOUNT_SETTINGS -> {
                (response as TclResponse.GetSIPAccountSettings).also {
                    // The number is the username of the first SIP account whose username is
                    // non-empty, or "" when there is no such account.
                    voipInfo.getFxs1().setNumber(
                        it.result.SIPAccountList.firstOrNull { item ->
                            item.sIPAccountUsername.length > 0
                        }?.sIPAccountUsername ?: ""
                    )

                    // The same first account is searched again; the line is up only if its status
                    // is 1, and a missing account compares null with 1, which gives false.
                    voipInfo.getFxs1().setUp(
                        it.result.SIPAccountList.firstOrNull { item ->
                            item.sIPAccountUsername.length > 0
                        }?.sIPAccountStatus == 1
                    )
                }
            }

            GET_CONNECTION_LTE_INFO -> {
                val data = (response as TclResponse.GetConnectionLteInfo).result

                // With primary A and secondary B the result is "A, B". If one value is empty, the
                // other is used alone, and if both are empty the result is the empty secondary.
                interfaceDnsServer = when {
                    data.ip4PriDns.isEmpty() -> data.ip4SecDns
                    data.ip4SecDns.isEmpty() -> data.ip4PriDns
                    else -> data.ip4PriDns + ", " + data.ip4SecDns
                }
            }

            GET_LAN_PORT_INFO -> {
                (response as TclResponse.GetLanPortInfo).result.list.firstOrNull()?.also {
                    lanAddress = it.mACAddress
                }
            }
        }
    }
}
