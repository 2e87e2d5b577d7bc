/*
 * Collects a ZTE FWA modem's replies to four query commands into one AGResponse object, which the
 * rest of the app reads through the overridden getters. A caller takes the query string for a
 * command key from commandMap, deserializes the reply into the class that getParsingClass gives
 * for that key, then passes the key and the object to parseData. parseData turns the modem's codes
 * into display text, enums and TriState values and stores them in fields. The host and channel
 * lists only grow. LINE_DATA must be parsed after ACCESS_POINT for the Wi-Fi MAC to reach the
 * parsed channels. Getters whose values no command here fills return fixed empty, null or
 * UNAVAILABLE values.
 */
package it.ixdevex.centoottantasette.fwa.response.zte

import app.helpers.DataUtils
import it.ixdevex.centoottantasette.util.TriStateUtils
import it.ixdevex.centoottantasette.util.TriStateUtils as TriStateConverter

import android.util.Base64



import it.ixdevex.centoottantasette.fwa.response.zte.ZteCommandResponse.AccessPointResponse
import it.ixdevex.centoottantasette.fwa.response.zte.ZteCommandResponse.HostEthernetResponse
import it.ixdevex.centoottantasette.fwa.response.zte.ZteCommandResponse.HostWifiResponse
import it.ixdevex.centoottantasette.fwa.response.zte.ZteCommandResponse.LineDataResponse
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
import it.ixdevex.centoottantasette.util.TriState.FALSE
import it.ixdevex.centoottantasette.util.TriState.TRUE
import it.ixdevex.centoottantasette.util.TriState.UNAVAILABLE

import java.io.Serializable

class ZteFwaResponse : AGResponse(), Serializable {

    /**
     * Read by getModemUpTimeinSecs as seconds; set from realtime_time in LINE_DATA and left at 0
     * when that value is not numeric.
     */
    private var upTime: Long = 0
    private var manufacturer = ""
    private var modelName = ""
    private var serialNumber = ""
    private var hardwareVersion = ""
    private var softwareVersion = ""
    /**
     * Filled by both the Wi-Fi and the Ethernet host branches of parseData and returned by
     * reference from getHosts. It is never cleared, so parsing the same host command twice lists
     * every host twice.
     */
    private val hostInfoList = ArrayList<AGHostInfo>()
    /**
     * Built by ACCESS_POINT parsing; LINE_DATA later mutates the entries already in it to set the
     * BSSID.
     */
    private var wifiChannelsList = ArrayList<WiFiChannel>()
    private var connectionStatus: TriState = UNAVAILABLE
    /**
     * Stays "FWA" until a LINE_DATA reply replaces it with a value derived from the network type.
     */
    private var profiloTariffario = "FWA"
    private var ipPublic = ""
    /**
     * One instance mutated in place by LINE_DATA, so callers holding the returned object see later
     * updates.
     */
    private var mobileLineStatus = MobileLineStatus()
    private var backupLte: TriState = UNAVAILABLE
    private var lteImsi = ""
    private var lteImei = ""
    /**
     * Single VoIP object whose first FXS port is filled by LINE_DATA; makeAndGetVoipInfo returns
     * it without building anything new.
     */
    private var voipInfo = AgVoipInfo()

    private var simState: Boolean = false

    private var upnpIgd: TriState = UNAVAILABLE

    /**
     * Nothing parsed here carries GPON data, so the shared default object is returned.
     */
    override fun getGponInfo(): AgGponInfo {
        return AgGponInfo.DEFAULT
    }

    override fun getHardwareVersion(): String {
        return hardwareVersion
    }

    override fun getWins(): String? {
        return null
    }

    override fun getBackupLte(): TriState {
        return connectionStatus
    }

    override fun getBackupLteImei(): String {
        return lteImei
    }

    override fun getBackupLteImsi(): String {
        return lteImsi
    }

    override fun getBackupSimStatus(): Boolean {
        return simState
    }

    override fun getEthernetInfos(): ArrayList<EthernetInfo> {
        return ArrayList()
    }

    override fun getLanMacAddress(): String {
        return ""
    }

    override fun getWiFiChannels(): ArrayList<WiFiChannel> {
        return wifiChannelsList
    }

    override fun getUsbDevices(): ArrayList<AGUsbInfo> {
        return ArrayList()
    }

    override fun getHosts(): ArrayList<AGHostInfo> {
        return hostInfoList
    }

    override fun getMeshData(): MeshData? {
        return null
    }

    override fun getProfileTariffario(): String {
        return profiloTariffario
    }

    override fun getTipoConnessione(): ConnectionType {
        return ConnectionType.Fwa
    }

    override fun getIpPubblico(): String {
        return ipPublic
    }

    override fun getMobileLineStatus(): MobileLineStatus {
        return mobileLineStatus
    }

    override fun isWanEthernetUp(): Boolean {
        return false
    }

    override fun getProvisioningCode(): String {
        return ""
    }

    override fun getModemUpTimeinSecs(): Long {
        return upTime
    }

    override fun getModelName(): String {
        return modelName
    }

    override fun getManufacturer(): String {
        return manufacturer
    }

    override fun getAcotelAgent(): DeviceInfo.AcotelAgent {
        return DeviceInfo.AcotelAgent.UNAVAILABLE
    }

    override fun getSerialNumber(): String {
        return serialNumber
    }

    override fun getSoftwareVersion(): String {
        return softwareVersion
    }

    /**
     * Same value LINE_DATA derives from ppp_status: TRUE only for "ppp_connected", otherwise
     * FALSE, and UNAVAILABLE before any LINE_DATA parse.
     */
    override fun getPPPoEConnectionStatus(): TriState {
        return connectionStatus
    }

    override fun getWifiTestStatus(): TriState {
        return UNAVAILABLE
    }

    override fun getUpstreamAttenuation(): String {
        return ""
    }

    override fun getDownstreamAttenuation(): String {
        return ""
    }

    override fun getUpstreamPower(): String {
        return ""
    }

    override fun getDownstreamPower(): String {
        return ""
    }

    override fun getUpstreamNoiseMargin(): String {
        return ""
    }

    override fun getDownstreamNoiseMargin(): String {
        return ""
    }

    override fun getTelegestioneStatus(): TriState {
        return UNAVAILABLE
    }

    override fun getVelocitaMaxDownload(): String {
        return ""
    }

    override fun getVelocitaMaxUpload(): String {
        return ""
    }

    override fun getDnsServer(): String {
        return ""
    }

    override fun makeAndGetVoipInfo(): AgVoipInfo {
        return voipInfo
    }

    override fun getUPnPIGD(): TriState {
        return upnpIgd
    }

    override fun getUSBSharingServiceStatus(): String {
        return ""
    }

    override fun getUPnPDeviceMediaServer(): TriState {
        return UNAVAILABLE
    }

    /**
     * Any modem type other than the three listed ZTE models yields the literal "None".
     */
    fun setModelName(modem: Modem.Type) {
        modelName = when (modem) {
            Modem.Type.ZteMF297D -> "MF297D"
            Modem.Type.ZteMF296D -> "MF296D"
            Modem.Type.ZteMF286D -> "MF286D"
            else -> "None"
        }
    }

    override fun releaseTempField() {
    }

    /**
     * Dispatches on the command key and casts response to the matching subclass, so response must
     * come from the class getParsingClass returns for the same key or the cast throws
     * ClassCastException. An unknown key matches no branch and changes nothing.
     */
    fun parseData(cmd: String, response: ZteCommandResponse) {
        when (cmd) {

            HOST_WIFI -> {
                val wifi = response as HostWifiResponse
                for (host in wifi.hosts) {
                    val newAGHost = AGHostInfo()
                    // Each host is stamped with the current time in seconds at parse time, not
                    // with a time reported by the modem.
                    newAGHost.initNewHost(DataUtils.currentTimeSeconds())

                    newAGHost.setMACAddress(host.macAddress ?: "")
                    newAGHost.hostName = host.hostName ?: ""
                    newAGHost.setIPAddress(host.ipAddress ?: "")
                    // Modem band codes become display labels; "1" is treated as the 2.4 GHz guest
                    // network, and any other code, including null, gives "Non disponibile".
                    newAGHost.interfaceLink = when (host.band) {
                        "2.4G" -> "Wi-Fi 2.4 GHz"
                        "5G" -> "Wi-Fi 5 GHz"
                        "2.4G_guest" -> "Wi-Fi 2.4 GHz Ospiti"
                        "5G_guest" -> "Wi-Fi 5 GHz Ospiti"
                        "1" -> "Wi-Fi 2.4 GHz Ospiti"
                        else -> "Non disponibile"
                    }
                    newAGHost.interfaceType = "Wi-Fi"
                    newAGHost.hostActive = "Connesso"
                    newAGHost.deviceType = ""
                    // A non-numeric signal, e.g. "n/a", gives 0, while "-61" gives -61.
                    newAGHost.signalStrength = host.signal.toIntOrNull() ?: 0
                    newAGHost.addressSource = when (host.addressSource) {
                        "1" -> "Statico"
                        "2" -> "Automatico"
                        else -> "Non disponibile"
                    }
                    // Every host is attributed to "M", since this modem reports no mesh topology
                    // (getMeshData returns null).
                    newAGHost.parentMeshConnectedDevice = "M"

                    hostInfoList.add(newAGHost)
                }
            }

            HOST_ETHERNET -> {
                val ethernet = response as HostEthernetResponse
                for (host in ethernet.hosts) {
                    val newAGHost = AGHostInfo()
                    newAGHost.initNewHost(DataUtils.currentTimeSeconds())

                    // Unlike the Wi-Fi branch, these fields are passed without null fallbacks, so
                    // the Ethernet reply class must supply non-null values.
                    newAGHost.setMACAddress(host.macAddress)
                    newAGHost.hostName = host.hostName
                    newAGHost.setIPAddress(host.ipAddress)
                    newAGHost.interfaceType = "Ethernet"
                    newAGHost.interfaceLink = "Non disponibile"
                    newAGHost.hostActive = "Connesso"
                    newAGHost.addressSource = when (host.addressSource) {
                        "1" -> "Statico"
                        "2" -> "Automatico"
                        else -> "Non disponibile"
                    }
                    newAGHost.parentMeshConnectedDevice = "M"

                    hostInfoList.add(newAGHost)
                }
            }

            ACCESS_POINT -> {
                val ap = response as AccessPointResponse
                for (accessPoint in ap.accessPoints) {
                    val newChannel = WiFiChannel()
                    newChannel.setSsid(accessPoint.ssid)
                    newChannel.setGuest(accessPoint.guest == "1")
                    // Only band "0" maps to 2.4 GHz; every other value, including an empty one, is
                    // taken as 5 GHz.
                    newChannel.setBand(if (accessPoint.band == "0") WifiBand.GHz24 else WifiBand.GHz5)
                    newChannel.setRadioEnabled(TriStateConverter.fromBoolean(accessPoint.radioEnabled == "1"))
                    newChannel.setModalitaDiCifratura(
                        when (accessPoint.encryption) {
                            "OPEN" -> WiFiChannel.EncryptionType.Open
                            "WPAPSK" -> WiFiChannel.EncryptionType.Wpa
                            "WPA2PSK" -> WiFiChannel.EncryptionType.Wpa2
                            "SHARED" -> WiFiChannel.EncryptionType.Unknown
                            "WPA2PSKWPA3PSK" -> WiFiChannel.EncryptionType.Wpa2Wpa3
                            "WPAPSKWPA2PSK" -> WiFiChannel.EncryptionType.WpaWpa2
                            else -> WiFiChannel.EncryptionType.Open
                        }
                    )
                    // The encryption is set first because this check reads it back: open networks
                    // get an empty password, any other mode Base64-decodes the modem's password.
                    // Unrecognised modes fall back to Open, so their password is never decoded.
                    val validPass = if (newChannel.getModalitaDiCifratura() == WiFiChannel.EncryptionType.Open) {
                        ""
                    } else {
                        // Flag 2 is Android's Base64.NO_WRAP; input that is not valid Base64 makes
                        // decode throw IllegalArgumentException.
                        String(Base64.decode(accessPoint.password, 2))
                    }
                    newChannel.setPassDiRete(validPass)
                    // Left empty here; LINE_DATA fills it for non-guest 2.4 GHz channels from the
                    // modem's Wi-Fi MAC.
                    newChannel.setBssid("")
                    newChannel.setChannel(accessPoint.channel.toIntOrNull() ?: 0)
                    // Channel "0" means automatic selection, so that entry gets channel 0 and
                    // autoChannel true; a non-numeric channel gives 0 but autoChannel false.
                    newChannel.setAutoChannel(accessPoint.channel == "0")
                    wifiChannelsList.add(newChannel)
                }
            }

            LINE_DATA -> {
                val lineData = response as LineDataResponse
                mobileLineStatus.NetworkName = lineData.networkName
                // The "lte_a" test must come before "lte" because both prefixes match, e.g.
                // "LTE_A" gives "FWA 4G+", "lte" gives "FWA 4G", "UMTS" gives "FWA" and an empty
                // type gives an empty profile.
                profiloTariffario = when {
                    (lineData.networkType ?: "").startsWith("lte_a", true) -> "FWA 4G+"
                    (lineData.networkType ?: "").startsWith("lte", true) -> "FWA 4G"
                    lineData.networkType.isNotEmpty() -> "FWA"
                    else -> ""
                }
                // An empty or all-zero WAN address keeps the previous public IP rather than
                // overwriting it.
                if (lineData.wanIp.isNotEmpty() && lineData.wanIp != "0.0.0.0") {
                    ipPublic = lineData.wanIp
                }
                softwareVersion = lineData.softwareVersion
                manufacturer = "ZTE"
                serialNumber = lineData.serialNumber
                hardwareVersion = lineData.hardwareVersion
                lteImei = lineData.imei
                lteImsi = lineData.imsi
                simState = lineData.modemState == "modem_init_complete"
                connectionStatus = TriStateConverter.fromBoolean(lineData.pppStatus == "ppp_connected")
                if (lineData.wifiMac.isNotEmpty()) {
                    // Only channels already in the list are updated, so if ACCESS_POINT has not
                    // been parsed yet the MAC is lost for this response.
                    wifiChannelsList.filter { !it.isGuest() && it.getBand() == WifiBand.GHz24 }.map { channel -> channel.setBssid(lineData.wifiMac) }
                }
                upTime = lineData.realtimeTime.toLongOrNull() ?: 0
                mobileLineStatus.RSRP = lineData.rsrp
                mobileLineStatus.SINR = lineData.sinr
                // Any value other than "0" or "1", including empty, leaves UPnP IGD UNAVAILABLE.
                upnpIgd = when (lineData.upnp) {
                    "0" -> FALSE
                    "1" -> TRUE
                    else -> UNAVAILABLE
                }
                // Compilo i campi relativi al voip nell'unico oggetto 'voipInfo'
                voipInfo.setVoipConfigured(lineData.voipIp.isNotEmpty() && lineData.voipIp != "0.0.0.0")
                voipInfo.getFxs1().setNumber(lineData.voipNumber)
                // The match is case-insensitive on the prefix, so "REGISTERED" and "registered"
                // both mark the line as up.
                voipInfo.getFxs1().setUp(lineData.voipRegisterStatus.startsWith("registered", true))
            }
        }
    }

    /**
     * Tells the caller which class to deserialize a command's reply into; unknown keys get the
     * base class, which parseData then ignores.
     */
    fun getParsingClass(cmd: String) = when (cmd) {
        HOST_ETHERNET -> HostEthernetResponse::class.java
        HOST_WIFI -> HostWifiResponse::class.java
        ACCESS_POINT -> AccessPointResponse::class.java
        LINE_DATA -> LineDataResponse::class.java
        else -> ZteCommandResponse::class.java
    }

    companion object {

        const val HOST_ETHERNET = "host_ethernet"
        const val HOST_WIFI = "host_wifi"
        const val LINE_DATA = "line_data"
        const val ACCESS_POINT = "access_point"

        /**
         * Maps each command key to the modem query it needs; LINE_DATA asks for many fields at
         * once as a comma-separated list with "&multi_data=1" appended, and its fields feed the
         * LINE_DATA branch of parseData.
         */
        val commandMap: Map<String, String> = mapOf(
            ACCESS_POINT to "queryAccessPointInfo",
            HOST_WIFI to "station_list",
            HOST_ETHERNET to "lan_station_list",
            LINE_DATA to "network_provider,network_type,ppp_status,wan_ipaddr,cr_version,fsn_no_get," +
                    "hardware_version,imei,sim_imsi,modem_main_state,wifi_mac_address,realtime_time," +
                    "lte_rsrp,sinr,upnpEnabled,voip_user_name,voip_register_status,voip_outbound_proxy&multi_data=1"
        )
    }
}
