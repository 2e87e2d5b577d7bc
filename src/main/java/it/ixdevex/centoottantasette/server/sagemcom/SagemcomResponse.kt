package it.ixdevex.centoottantasette.server.sagemcom

import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AgGponInfo
import it.ixdevex.centoottantasette.server.response.modem.model.AgVoipInfo
import it.ixdevex.centoottantasette.server.response.modem.model.ConnectionType
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.EthernetInfo
import it.ixdevex.centoottantasette.server.response.modem.model.GetParameterValuesResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.server.response.modem.model.MobileLineStatus
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.server.response.modem.model.WifiBand
import it.ixdevex.centoottantasette.util.TriState
import it.ixdevex.centoottantasette.util.TriStateUtils
import java.io.Serializable

/**
 * The state of a Sagemcom gateway (the FTTH AGGPON) read through its tim_rpc SOAP service: one
 * parseData call per group of [parameterGroups] (TR-181 parameter paths), the values kept by path.
 * A value that no group has brought reads as empty (or its default). [customUrl] is the service
 * address the task used, kept as the modem's local URL.
 */
class SagemcomResponse(private val customUrl: String) : AGResponse(), Serializable {

    private val values = mutableMapOf<String, String>()

    /** Keeps the values of the group [name] that the modem answered. */
    fun parseData(name: String, parameters: List<GetParameterValuesResponse.Parameter>) {
        parameters.forEach { values[it.getName()] = it.getValue() }
    }

    private fun value(path: String): String = values[path].orEmpty()

    private fun isUp(path: String): Boolean = value(path).equals("Up", true)

    override fun getLocalUrl(): String = customUrl

    override fun getLanMacAddress(): String = value("Device.Ethernet.Interface.1.MACAddress")
    override fun getGponInfo(): AgGponInfo = AgGponInfo.DEFAULT
    override fun makeAndGetVoipInfo(): AgVoipInfo = AgVoipInfo()
    override fun getEthernetInfos(): ArrayList<EthernetInfo> = arrayListOf()
    override fun getUPnPIGD(): TriState = value("Device.UPnP.Device.UPnPIGD").let { if (it.isEmpty()) TriState.UNAVAILABLE else TriStateUtils.fromBoolean(it == "1" || it == "true") }
    override fun getUPnPDeviceMediaServer(): TriState = TriState.UNAVAILABLE
    override fun getWifiTestStatus(): TriState = TriState.UNAVAILABLE
    override fun getIpPubblico(): String = value("Device.PPP.Interface.1.IPCP.LocalIPAddress")
    override fun getUSBSharingServiceStatus(): String = "None"
    override fun getTelegestioneStatus(): TriState = TriState.UNAVAILABLE
    override fun getBackupLte(): TriState = TriState.UNAVAILABLE
    override fun getBackupSimStatus(): TriState = TriState.UNAVAILABLE
    override fun getBackupLteImsi(): String = ""
    override fun getBackupLteImei(): String = ""
    override fun getPPPoEConnectionStatus(): TriState =
        TriStateUtils.fromBoolean(value("Device.PPP.Interface.1.ConnectionStatus") == "Connected")
    override fun getProfileTariffario(): String = "FTTH fibra ottica"
    override fun getSerialNumber(): String = value("Device.DeviceInfo.SerialNumber")
    override fun getHardwareVersion(): String = value("Device.DeviceInfo.HardwareVersion")
    override fun getSoftwareVersion(): String = value("Device.DeviceInfo.SoftwareVersion")
    override fun getModelName(): String = value("Device.DeviceInfo.ModelName")
    override fun getManufacturer(): String = value("Device.DeviceInfo.Manufacturer")
    override fun getDnsServer(): String = value("Device.PPP.Interface.1.IPCP.DNSServers")
    override fun getDownstreamAttenuation(): String = ""
    override fun getUpstreamAttenuation(): String = ""
    override fun getDownstreamNoiseMargin(): String = ""
    override fun getUpstreamNoiseMargin(): String = ""
    override fun getDownstreamPower(): String = value("Device.Optical.Interface.1.OpticalSignalLevel")
    override fun getUpstreamPower(): String = value("Device.Optical.Interface.1.TransmitOpticalLevel")
    override fun getTipoConnessione(): ConnectionType = ConnectionType.Ethernet
    override fun getAcotelAgent(): DeviceInfo.AcotelAgent = DeviceInfo.AcotelAgent.UNAVAILABLE
    override fun isWanEthernetUp(): Boolean = isUp("Device.Optical.Interface.1.Status")
    override fun getVelocitaMaxDownload(): String = ""
    override fun getVelocitaMaxUpload(): String = ""
    override fun getWins(): String = ""
    override fun getProvisioningCode(): String = value("Device.DeviceInfo.ProvisioningCode")
    override fun getModemUpTimeinSecs(): Long = value("Device.DeviceInfo.UpTime").toLongOrNull() ?: 0

    /** SSIDs 1 and 2 are the main networks on radios 1 (2.4 GHz) and 2 (5 GHz), 3 and 4 the guest ones. */
    override fun getWiFiChannels(): ArrayList<WiFiChannel> = (1..4).mapNotNullTo(arrayListOf()) { ssid ->
        val name = value("Device.WiFi.SSID.$ssid.SSID")
        if (name.isEmpty()) return@mapNotNullTo null
        val radio = if (ssid % 2 == 1) 1 else 2
        WiFiChannel().apply {
            this.ssid = name
            bssid = value("Device.WiFi.SSID.$ssid.BSSID")
            band = if (radio == 1) WifiBand.GHz24 else WifiBand.GHz5
            isGuest = ssid > 2
            channel = value("Device.WiFi.Radio.$radio.Channel").toIntOrNull() ?: 0
            isAutoChannel = value("Device.WiFi.Radio.$radio.AutoChannelEnable") == "1"
            radioEnabled = TriStateUtils.fromBoolean(isUp("Device.WiFi.Radio.$radio.Status") && isUp("Device.WiFi.SSID.$ssid.Status"))
            passDiRete = value("Device.WiFi.AccessPoint.$ssid.Security.KeyPassphrase")
            // TR-181 ModeEnabled ("WPA2-Personal", "WPA-WPA2-Personal", ...); none or "None" is an open network.
            val mode = value("Device.WiFi.AccessPoint.$ssid.Security.ModeEnabled")
            modalitaDiCifratura = when {
                mode.isEmpty() || mode == "None" -> WiFiChannel.EncryptionType.Open
                mode.startsWith("WPA-WPA2") -> WiFiChannel.EncryptionType.WpaWpa2
                mode.startsWith("WPA2-WPA3") -> WiFiChannel.EncryptionType.Wpa2Wpa3
                mode.startsWith("WPA3") -> WiFiChannel.EncryptionType.Wpa3
                mode.startsWith("WPA2") -> WiFiChannel.EncryptionType.Wpa2
                mode.startsWith("WPA") -> WiFiChannel.EncryptionType.Wpa
                mode.startsWith("WEP") -> WiFiChannel.EncryptionType.Wep
                else -> WiFiChannel.EncryptionType.Unknown
            }
        }
    }

    override fun getUsbDevices(): ArrayList<AGUsbInfo> = arrayListOf()
    override fun getMobileLineStatus(): MobileLineStatus? = null
    override fun getMeshData(): MeshData? = null
    override fun getHosts(): ArrayList<AGHostInfo> = arrayListOf()

    override fun releaseTempField() {
        values.clear()
    }

    companion object {
        /** The groups of parameters that the task asks for, one SOAP request each. */
        val parameterGroups: List<Pair<String, List<String>>> = listOf(
            "DEVICE_INFO_DATA" to listOf(
                "Device.DeviceInfo.Manufacturer",
                "Device.DeviceInfo.ModelName",
                "Device.DeviceInfo.SerialNumber",
                "Device.DeviceInfo.HardwareVersion",
                "Device.DeviceInfo.SoftwareVersion",
                "Device.DeviceInfo.ProvisioningCode",
                "Device.DeviceInfo.UpTime",
                "Device.UPnP.Device.UPnPIGD",
                "Device.Ethernet.Interface.1.MACAddress",
            ),
            "LINE_DATA" to listOf(
                "Device.Optical.Interface.1.Status",
                "Device.Optical.Interface.1.OpticalSignalLevel",
                "Device.Optical.Interface.1.TransmitOpticalLevel",
                "Device.PPP.Interface.1.ConnectionStatus",
                "Device.PPP.Interface.1.IPCP.LocalIPAddress",
                "Device.PPP.Interface.1.IPCP.DNSServers",
            ),
            "WIFI_DATA" to (1..2).flatMap { radio ->
                listOf("Status", "Channel", "AutoChannelEnable").map { "Device.WiFi.Radio.$radio.$it" }
            } + (1..4).flatMap { ssid ->
                listOf("Device.WiFi.SSID.$ssid.SSID", "Device.WiFi.SSID.$ssid.BSSID", "Device.WiFi.SSID.$ssid.Status",
                    "Device.WiFi.AccessPoint.$ssid.Security.KeyPassphrase", "Device.WiFi.AccessPoint.$ssid.Security.ModeEnabled")
            },
        )
    }
}
