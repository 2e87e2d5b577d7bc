/*
 * Turns a modem's replies to named request methods into the values that AGResponse exposes through
 * its getters. For each method name, getParsingClass picks the TclFwaMessage subclass to read the
 * reply into. parseData then casts the reply to that class and copies the parts it needs into
 * private fields. The getters either read those fields or return fixed values, so each one reports
 * its default until the matching method's reply has been parsed. GetWlanSettings has to be parsed
 * before GetApSystemInfo, because the second writes BSSIDs into the channels the first creates.
 */
package it.ixdevex.centoottantasette.fwa.response.tcl

import app.helpers.DataUtils
import it.ixdevex.centoottantasette.util.TriStateUtils

import it.ixdevex.centoottantasette.model.modem.Modem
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

/**
 * modemType is read in one place only, where modelName is set. One instance gathers the replies of
 * many methods, because each parseData call overwrites or appends only its own fields.
 */
class TclFwaResponse(private val modemType: Modem.Type) : AGResponse(), Serializable {
    
    // Values filled in by parseData
    private var upTime: Long = 0
    /**
     * These strings start empty, so their getters return an empty string rather than null until
     * the matching method has been parsed.
     */
    private var manufacturer: String = ""
    private var modelName: String = ""
    private var serialNumber: String = ""
    private var hardwareVersion: String = ""
    private var softwareVersion: String = ""
    private var provisioningCode: String = ""
    private var lanIpAddress: String = ""

    /**
     * backupLte is set from GetConnectionState and simState from GetSimStatus. Until then they
     * stay UNAVAILABLE and false.
     */
    private var backupLte: TriState = TriState.UNAVAILABLE
    private var simState = false
    /**
     * This list is only ever appended to and never cleared here, so a second
     * GetConnectedDeviceList reply adds its hosts again.
     */
    private val hostInfoList = ArrayList<AGHostInfo>()
    private var lteImsi: String = ""
    /**
     * GetWlanSettings fills this list in a fixed order: main 2.4 GHz, main 5 GHz, guest 2.4 GHz,
     * guest 5 GHz. The BSSID mapping in GetApSystemInfo depends on that order.
     */
    private var wifiChannelsList: ArrayList<WiFiChannel> = ArrayList()
    /**
     * This profile is reported until a GetModemStatus reply replaces it.
     */
    private var profiloTariffario = "FWA 4G"
    private var upnpStatus: TriState = TriState.UNAVAILABLE

    private var voipInfo: AgVoipInfo = AgVoipInfo()
    private var lanAddress: String = ""
    private var interfaceDnsServer: String = ""
    private var ipPublic: String = ""
    private var mobileLineStatus: MobileLineStatus = MobileLineStatus()
    /**
     * Holds the raw status code from GetConnectionState. Only the value 2 matters, to
     * getPPPoEConnectionStatus.
     */
    private var connectionStatus: Int = 0
    
    companion object {
        const val LOGIN = "Login"
        const val GET_AP_SYSTEM_INFO = "GetApSystemInfo"
        const val GET_MODEM_SYSTEM_INFO = "GetModemSystemInfo"
        const val GET_AP_STATUS = "GetApStatus"
        const val GET_MODEM_STATUS = "GetModemStatus"
        const val GET_SIP_SERVER_SETTINGS = "GetSIPServerSettings"
        const val GET_SIP_ACCOUNT_SETTINGS = "GetSIPAccountSettings"
        const val GET_LAN_PORT_INFO = "GetLanPortInfo"
        const val GET_LAN_SETTINGS = "GetLanSettings"
        const val GET_CONNECTED_DEVICE_LIST = "GetConnectedDeviceList"
        const val GET_NETWORK_INFO = "GetNetworkInfo"
        const val GET_WLAN_SETTINGS = "GetWlanSettings"
        const val GET_WLAN_STATE = "GetWlanState"
        const val GET_DEVICE_SALT = "GetDeviceSt"
        const val GET_SIM_STATUS = "GetSimStatus"
        const val GET_NETWORK_REGISTER_STATE = "GetNetworkRegisterState"
        const val GET_SYSTEM_STATUS = "GetSystemStatus"
        const val GET_SYSTEM_INFO = "GetSystemInfo"
        const val GET_CONNECTION_STATE = "GetConnectionState"
        const val GET_PROFILE_LIST = "GetProfileList"
        const val GET_CONNECTION_LTE_INFO = "GetConnectionLteInfo"
        const val GET_UPNP_SETTINGS = "GetUpnpSettings"
        const val GET_WAN_SETTINGS = "GetWanSettings"
        const val GET_DEVICE_NEW_VERSION = "GetDeviceNewVersion"
        const val GET_EASYMESH_NODE = "GetEasyMeshNode"

        /**
         * Lists 13 of the method names; GetLanPortInfo is not among them, although parseData
         * handles it. GetWlanSettings comes before GetApSystemInfo, so processing them in list
         * order creates the channels before their BSSIDs are mapped.
         */
        val ESSENTIAL_METHODS = listOf(
            GET_WLAN_SETTINGS, GET_AP_SYSTEM_INFO, GET_MODEM_SYSTEM_INFO,
            GET_AP_STATUS, GET_SIM_STATUS, GET_CONNECTION_STATE,
            GET_NETWORK_INFO, GET_CONNECTED_DEVICE_LIST, GET_SIP_ACCOUNT_SETTINGS,
            GET_SIP_SERVER_SETTINGS, GET_CONNECTION_LTE_INFO, GET_MODEM_STATUS,
            GET_UPNP_SETTINGS
        )
    }

    /**
     * Covers the same 14 method names that parseData handles. Any other name gets the base
     * TclFwaMessage class, which parseData then ignores because its when has no else branch.
     */
    fun getParsingClass(method: String): Class<out TclFwaMessage> {
        return when (method) {
            "GetWlanSettings" -> TclFwaMessage.WlanSettings::class.java
            "GetModemSystemInfo" -> TclFwaMessage.ModemSystemInfo::class.java
            "GetApSystemInfo" -> TclFwaMessage.ApSystemInfo::class.java
            "GetModemStatus" -> TclFwaMessage.ModemStatus::class.java
            "GetNetworkInfo" -> TclFwaMessage.NetworkInfo::class.java
            "GetSIPAccountSettings" -> TclFwaMessage.SipAccountSettings::class.java
            "GetConnectedDeviceList" -> TclFwaMessage.ConnectedDeviceList::class.java
            "GetConnectionState" -> TclFwaMessage.ConnectionState::class.java
            "GetSimStatus" -> TclFwaMessage.SimStatus::class.java
            "GetConnectionLteInfo" -> TclFwaMessage.ConnectionLteInfo::class.java
            "GetUpnpSettings" -> TclFwaMessage.UpnpSettings::class.java
            "GetSIPServerSettings" -> TclFwaMessage.SipServerSettings::class.java
            "GetApStatus" -> TclFwaMessage.ApStatus::class.java
            "GetLanPortInfo" -> TclFwaMessage.LanPortInfo::class.java
            else -> TclFwaMessage::class.java
        }
    }

    override fun releaseTempField() {
    }

    /**
     * Each branch casts response to the subclass that getParsingClass gives for the same name. A
     * response of another class for that name would fail the cast with a ClassCastException.
     */
    fun parseData(method: String, response: TclFwaMessage) {
        when (method) {
            "GetModemSystemInfo" -> {
                val info = response as TclFwaMessage.ModemSystemInfo
                serialNumber = info.data().serial
                lteImsi = info.data().imsi
            }

            "GetApSystemInfo" -> {
                val apInfo = response as TclFwaMessage.ApSystemInfo
                manufacturer = apInfo.data().manufacturer
                modelName = when (modemType) {
                    Modem.Type.TclHH132 -> "HH132"
                    else -> "HH132"
                }
                hardwareVersion = apInfo.data().hardware
                softwareVersion = apInfo.data().software
                provisioningCode = apInfo.data().provisioning
                
                // --- Map BSSIDs ---
                var i = 0
                // i counts list positions, so positions 0 to 3 get the four BSSIDs in the order
                // the channels were added, and any later channels are skipped. If GetWlanSettings
                // has not run yet, the list is empty and no BSSID is stored.
                wifiChannelsList.forEach { channel ->
                    when (i++) {
                        0 -> channel.setBssid(apInfo.data().bssid24.uppercase())
                        1 -> channel.setBssid(apInfo.data().bssid5.uppercase())
                        2 -> channel.setBssid(apInfo.data().bssidGuest24.uppercase())
                        3 -> channel.setBssid(apInfo.data().bssidGuest5.uppercase())
                        else -> {}
                    }
                }
            }

            "GetWlanSettings" -> {
                val wlanResponse = response as TclFwaMessage.WlanSettings
                val data = wlanResponse.data()
                // Main 2.4 GHz, main 5 GHz, guest 2.4 GHz, guest 5 GHz
                val channels = listOf(data.band24(), data.band5(), data.guestBand24(), data.guestBand5())
                // Index 0 gives 2.4 GHz main, index 1 gives 5 GHz main, index 2 gives 2.4 GHz
                // guest and index 3 gives 5 GHz guest. Each call appends these four channels to
                // wifiChannelsList.
                channels.forEachIndexed { index, band ->
                    wifiChannelsList.add(WiFiChannel().apply {
                        setBand(if (index == 0 || index == 2) WifiBand.GHz24 else WifiBand.GHz5)
                        setGuest(index == 2 || index == 3)
                        setSsid(band.ssid())
                        setChannel(band.channel())
                        // Auto channel counts as on when the raw field is 0, and as off for any
                        // other value.
                        setAutoChannel(band.autoChannel() == 0)
                        setRadioEnabled(TriStateUtils.fromBoolean(band.enabled() == 1))
                        setBandSteeringStatus(TriState.UNAVAILABLE)
                        // Raw codes 0 to 6 map to the listed types in order, so for example 4
                        // becomes WpaWpa2, and any unknown code is treated as Open.
                        setModalitaDiCifratura(when (band.encryption()) {
                            0 -> WiFiChannel.EncryptionType.Open
                            1 -> WiFiChannel.EncryptionType.Wep
                            2 -> WiFiChannel.EncryptionType.Wpa
                            3 -> WiFiChannel.EncryptionType.Wpa2
                            4 -> WiFiChannel.EncryptionType.WpaWpa2
                            5 -> WiFiChannel.EncryptionType.Wpa3
                            6 -> WiFiChannel.EncryptionType.Wpa2Wpa3
                            else -> WiFiChannel.EncryptionType.Open
                        })
                        // Reads back the type set just above. An Open channel gets an empty
                        // password, Wep uses the wep() key and every other type uses wpa().
                        setPassDiRete(when (getModalitaDiCifratura()) {
                            WiFiChannel.EncryptionType.Open -> ""
                            WiFiChannel.EncryptionType.Wep -> band.wep()
                            else -> band.wpa()
                        })
                    })
                }
            }

            "GetConnectedDeviceList" -> {
                val data = (response as TclFwaMessage.ConnectedDeviceList).data()
                // distinctBy keeps only the first device reported for each MAC, so a repeated MAC
                // in one reply adds one host.
                data.devices().distinctBy { it.mac() }.forEach {
                    hostInfoList.add(AGHostInfo().apply {
                        initNewHost(DataUtils.currentTimeSeconds())
                        setMACAddress(it.mac())
                        setHostName(it.hostname())
                        setIPAddress(it.ip())
                        setSignalStrength(it.signal())
                        // The type code sets both the link label and the interface kind. For
                        // example, 3 gives "Wi-Fi 2.4 GHz" and "Wi-Fi", while 5 gives "Ethernet 2"
                        // and "Ethernet".
                        setInterfaceLink(when (it.type()) {
                            0 -> "Wi-Fi 5 GHz Ospiti"
                            1 -> "Wi-Fi 5 GHz"
                            2 -> "Wi-Fi 2.4 GHz Ospiti"
                            3 -> "Wi-Fi 2.4 GHz"
                            4 -> "Ethernet 1"
                            5 -> "Ethernet 2"
                            else -> "Non disponibile"
                        })
                        setInterfaceType(when (it.type()) {
                            0, 1, 2, 3 -> "Wi-Fi"
                            4, 5 -> "Ethernet"
                            else -> "Non disponibile"
                        })
                        setConnected(it.connected())
                        // Only connected() == 1 is shown as "Connesso". The raw value is still
                        // passed to setConnected unchanged.
                        setHostActive(if (it.connected() == 1) "Connesso" else "Non connesso")
                    })
                }
            }

            "GetNetworkInfo" -> {
                val info = response as TclFwaMessage.NetworkInfo
                // The radio figures are copied into the shared mobileLineStatus object without any
                // conversion.
                mobileLineStatus.RSRP = info.data().rsrp()
                mobileLineStatus.SINR = info.data().sinr()
                mobileLineStatus.SignalStrength = info.data().signal()
                mobileLineStatus.RSSI = info.data().rssi()
                mobileLineStatus.NetworkName = info.data().name()
            }

            "GetSIPServerSettings" -> {
                val data = (response as TclFwaMessage.SipServerSettings).data()
                // VoIP counts as configured only when the server address is non-empty and is not
                // the all-zero address.
                voipInfo.setVoipConfigured(data.address().isNotEmpty() && data.address() != "0.0.0.0")
            }

            "GetSIPAccountSettings" -> {
                val data = (response as TclFwaMessage.SipAccountSettings).data()
                // Both lines use the same predicate, so the number and the up flag come from the
                // same account: the first one with a number. With no such account the number is
                // empty and up is false.
                voipInfo.fxs1.setNumber(data.accounts().firstOrNull { it.number().isNotEmpty() }?.number() ?: "")
                voipInfo.fxs1.setUp(data.accounts().firstOrNull { it.number().isNotEmpty() }?.up() == 1)
            }

            "GetUpnpSettings" -> {
                // The UPnP status is derived from the flag and feeds both UPnP getters.
                val enabled = (response as TclFwaMessage.UpnpSettings).data().enabled() == 1
                upnpStatus = TriStateUtils.fromBoolean(enabled)
            }
            
            "GetModemStatus" -> {
                val status = (response as TclFwaMessage.ModemStatus).data().mode()
                // The mode code picks the profile, for example 16 gives "FWA 5G SA", 6 gives "FWA
                // 3G+", and an unlisted code such as 12 falls through to plain "FWA".
                profiloTariffario = when (status) {
                    8 -> "FWA 4G"
                    16 -> "FWA 5G SA"
                    9 -> "FWA 4G+"
                    else -> when(status) {
                        1, 2, 11 -> "FWA 2G"
                        3, 4, 5, 10 -> "FWA 3G"
                        6, 7 -> "FWA 3G+"
                        else -> "FWA"
                    }
                }
            }

            "GetSimStatus" -> {
                // simState is true only when the state code equals 7; every other code gives
                // false.
                simState = (response as TclFwaMessage.SimStatus).data().state == 7
            }

            "GetApStatus" -> {
                // The reply's uptime value is stored as is and returned by getModemUpTimeinSecs.
                upTime = (response as TclFwaMessage.ApStatus).data().uptime
            }

            "GetLanPortInfo" -> {
                (response as TclFwaMessage.LanPortInfo).data().ports().firstOrNull()?.let {
                    // Only the first port is read. An empty port list leaves lanAddress unchanged.
                    lanAddress = it.address()
                }
            }

            "GetConnectionLteInfo" -> {
                val data = (response as TclFwaMessage.ConnectionLteInfo).data()
                // One empty entry yields the other on its own, and two non-empty entries a and b
                // give "a, b". If both are empty, the result is the empty dns2.
                interfaceDnsServer = when {
                    data.dns1().isEmpty() -> data.dns2()
                    data.dns2().isEmpty() -> data.dns1()
                    else -> "${data.dns1()}, ${data.dns2()}"
                }
            }

            "GetConnectionState" -> {
                // The same ip() value goes to both lanIpAddress and ipPublic. Status 2 drives both
                // backupLte here and getPPPoEConnectionStatus.
                val state = (response as TclFwaMessage.ConnectionState).data()
                lanIpAddress = state.ip()
                connectionStatus = state.status()
                ipPublic = state.ip()
                backupLte = TriStateUtils.fromBoolean(state.status() == 2)
            }
        }
    }

    /**
     * None of the six line-level power, attenuation and noise-margin getters has a source in this
     * response, so each returns an empty string.
     */
    override fun getUpstreamPower(): String {
        return ""
    }

    override fun getDownstreamPower(): String {
        return ""
    }

    override fun getUpstreamAttenuation(): String {
        return ""
    }

    override fun getDownstreamAttenuation(): String {
        return ""
    }

    override fun getUpstreamNoiseMargin(): String {
        return ""
    }

    override fun getDownstreamNoiseMargin(): String {
        return ""
    }

    /**
     * Filled from GetModemSystemInfo; empty until that reply is parsed.
     */
    override fun getSerialNumber(): String {
        return serialNumber
    }

    override fun getProvisioningCode(): String {
        return provisioningCode
    }

    override fun getModelName(): String {
        return modelName
    }

    override fun getManufacturer(): String {
        return manufacturer
    }

    override fun getSoftwareVersion(): String {
        return softwareVersion
    }

    override fun getHardwareVersion(): String {
        return hardwareVersion
    }

    /**
     * Stays 0 until GetApStatus has been parsed.
     */
    override fun getModemUpTimeinSecs(): Long {
        return upTime
    }

    override fun getLanMacAddress(): String {
        return ""
    }

    override fun getDnsServer(): String {
        return interfaceDnsServer
    }

    override fun getBackupLteImei(): String {
        return serialNumber
    }

    override fun getBackupLteImsi(): String {
        return lteImsi
    }

    /**
     * Stays UNAVAILABLE until GetConnectionState is parsed, and after that reflects whether its
     * status was 2.
     */
    override fun getBackupLte(): TriState {
        return backupLte
    }

    override fun getBackupSimStatus(): Boolean {
        return simState
    }

    /**
     * These values have no source in any parsed reply, so fixed defaults are returned.
     */
    override fun getTelegestioneStatus(): TriState {
        return TriState.UNAVAILABLE
    }

    override fun getVelocitaMaxUpload(): String {
        return ""
    }

    override fun getVelocitaMaxDownload(): String {
        return ""
    }

    override fun getAcotelAgent(): DeviceInfo.AcotelAgent {
        return DeviceInfo.AcotelAgent.UNAVAILABLE
    }

    override fun getTipoConnessione(): ConnectionType {
        return ConnectionType.Fwa
    }

    /**
     * Each call builds a new list holding one default EthernetInfo, so changes made by callers are
     * not kept.
     */
    override fun getEthernetInfos(): ArrayList<EthernetInfo> {
        return arrayListOf(EthernetInfo())
    }

    override fun getGponInfo(): AgGponInfo {
        return AgGponInfo.DEFAULT
    }

    override fun getUSBSharingServiceStatus(): String {
        return ""
    }

    override fun getUsbDevices(): java.util.ArrayList<AGUsbInfo> {
        return ArrayList()
    }

    /**
     * Returns the list this object holds, not a copy, so hosts parsed later also appear in a list
     * a caller already has.
     */
    override fun getHosts(): ArrayList<AGHostInfo> {
        return hostInfoList
    }

    override fun getWiFiChannels(): ArrayList<WiFiChannel> {
        return wifiChannelsList
    }

    override fun getProfileTariffario(): String {
        return profiloTariffario
    }

    /**
     * Both UPnP getters return the single status set from GetUpnpSettings.
     */
    override fun getUPnPDeviceMediaServer(): TriState {
        return upnpStatus
    }

    override fun getUPnPIGD(): TriState {
        return upnpStatus
    }

    override fun getWifiTestStatus(): TriState {
        return TriState.UNAVAILABLE
    }

    /**
     * Returns the same voipInfo that the two SIP branches write into, so the result depends on
     * which of those replies have been parsed.
     */
    override fun makeAndGetVoipInfo(): AgVoipInfo {
        return voipInfo
    }

    override fun getIpPubblico(): String {
        return ipPublic
    }

    override fun getWins(): String? {
        return null
    }

    override fun isWanEthernetUp(): Boolean {
        return false
    }

    override fun getMeshData(): MeshData? {
        return null
    }

    /**
     * Computed on each call from connectionStatus, which stays 0, and so counts as not connected,
     * until GetConnectionState is parsed.
     */
    override fun getPPPoEConnectionStatus(): TriState {
        return TriStateUtils.fromBoolean(connectionStatus == 2)
    }

    /**
     * The object returned is the one GetNetworkInfo writes into, so its values change as that
     * reply is parsed.
     */
    override fun getMobileLineStatus(): MobileLineStatus {
        return mobileLineStatus
    }
}
