/*
 * Models a modem status reply whose keys are TR-181 style parameter paths. Gson fills the exposed
 * fields straight from the JSON keys, while host, Wi-Fi and USB lists are built afterwards from a
 * flat path-to-value map that buildValuesMap merges out of a ReadResponse. BuildHosts,
 * buildUsbDevices and buildWiFiChannels scan that map, while buildGponInfo, buildTipoConnessione
 * and buildVoipInfo read only the fields Gson already filled. BuildHosts has to run before
 * buildWiFiChannels, because Wi-Fi associated devices are kept only when their MAC matches a host
 * built there. The overriding getters then hand these results to AGResponse callers.
 */
package it.ixdevex.centoottantasette.server.response.modem.model

import android.text.TextUtils
import it.ixdevex.centoottantasette.util.TriStateUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.ixdevex.centoottantasette.server.response.modem.model.sercomm.ReadResponse
import it.ixdevex.centoottantasette.util.TriState
import java.io.Serializable
import java.util.Locale
import timber.log.Timber
import it.ixdevex.centoottantasette.utils.Utils
import app.helpers.DataUtils

/**
 * Implements java.io.Serializable as well as extending AGResponse, and the built lists and flags
 * sit in ordinary non-transient private fields, so they are serialized together with the
 * Gson-filled values.
 */
class AGSercommResponse : AGResponse(), Serializable {
    @Expose
    @SerializedName("Device.DeviceInfo.Manufacturer")
    private val manufacturer: String? = ""

    @Expose
    @SerializedName("Device.DeviceInfo.ModelName")
    private val modelName: String? = ""

    @Expose
    @SerializedName("Device.DeviceInfo.SerialNumber")
    private val serialNumber: String? = ""

    @Expose
    @SerializedName("Device.DeviceInfo.HardwareVersion")
    private val hardwareVersion: String? = ""

    @Expose
    @SerializedName("Device.DeviceInfo.SoftwareVersion")
    private val softwareVersion: String? = ""

    @Expose
    @SerializedName("Device.DeviceInfo.ProvisioningCode")
    private val provisioningCode: String? = ""

    /**
     * Compared with "Up" ignoring case in buildTipoConnessione but exactly in
     * getProfileTariffario, so a value such as "up" yields Xdsl together with an empty profile
     * string.
     */
    @Expose
    @SerializedName("Device.DSL.Line.1.LinkStatus")
    val linkStatus: String? = ""

    /**
     * Together with currentProfile this is handed to makeDslProfile by getProfileTariffario, and
     * only while linkStatus is exactly "Up".
     */
    @Expose
    @SerializedName("Device.DSL.Line.1.StandardUsed")
    val standardUsed: String? = ""

    @Expose
    @SerializedName("Device.DSL.Line.1.CurrentProfile")
    val currentProfile: String? = ""

    /**
     * The DSL rate, margin, attenuation and power fields from here on reach callers only through
     * ifDslOrEmpty in the getters below, apart from downstreamCurrRateOf in the companion.
     */
    @Expose
    @SerializedName("Device.DSL.Channel.1.DownstreamCurrRate")
    private val downstreamCurrRate: String? = ""

    @Expose
    @SerializedName("Device.DSL.Channel.1.UpstreamCurrRate")
    private val upstreamCurrRate: String? = ""

    @Expose
    @SerializedName("Device.DSL.Line.1.DownstreamNoiseMargin")
    private val downstreamNoiseMargin: String? = ""

    @Expose
    @SerializedName("Device.DSL.Line.1.UpstreamNoiseMargin")
    private val upstreamNoiseMargin: String? = ""

    @Expose
    @SerializedName("Device.DSL.Line.1.DownstreamAttenuation")
    private val downstreamAttenuation: String? = ""

    @Expose
    @SerializedName("Device.DSL.Line.1.UpstreamAttenuation")
    private val upstreamAttenuation: String? = ""

    @Expose
    @SerializedName("Device.DSL.Line.1.DownstreamPower")
    private val downstreamPower: String? = ""

    @Expose
    @SerializedName("Device.DSL.Line.1.UpstreamPower")
    private val upstreamPower: String? = ""

    @Expose
    @SerializedName("Device.IP.Interface.3.IPv4Address.1.IPAddress")
    val iPAddress: String = ""

    /**
     * An exact "Up" here drives getPPPoEConnectionStatus and getTelegestioneStatus, and through
     * the first of them the Ethernet branch of buildTipoConnessione.
     */
    @Expose
    @SerializedName("Device.PPP.Interface.1.Status")
    private val pppInterfaceStatus: String? = ""

    /**
     * Returned by getIpPubblico, and the DNS servers below by getDnsServer, each with null turned
     * into an empty string.
     */
    @Expose
    @SerializedName("Device.PPP.Interface.1.IPCP.LocalIPAddress")
    private val pppInterfaceLocalIPAddress: String? = ""

    @Expose
    @SerializedName("Device.PPP.Interface.1.IPCP.DNSServers")
    private val pppInterfaceDNSServers: String? = ""

    @Expose
    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.SIP.OutboundProxy")
    val outboundProxy: String? = ""

    @Expose
    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.Line.1.DirectoryNumber")
    private val line1directoryNumber: String? = ""

    @Expose
    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Status")
    private val voiceServiceVoiceProfileLine1Status: String? = ""

    @Expose
    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Enable")
    private val voiceServiceVoiceProfileLine1Enable: String? = ""

    @Expose
    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.Line.2.DirectoryNumber")
    private val line2directoryNumber: String? = ""

    @Expose
    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Status")
    private val voiceServiceVoiceProfileLine2Status: String? = ""

    @Expose
    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Enable")
    private val voiceServiceVoiceProfileLine2Enable: String? = ""

    /**
     * isWanEthernetUp reports true only for exactly "Up" on Ethernet interface 5.
     */
    @Expose
    @SerializedName("Device.Ethernet.Interface.5.Status")
    private val ethernetInterface5Status: String? = ""

    /**
     * getWifiTestStatus turns an exact comparison with "Enabled" into a TriState through
     * TriStateUtils.fromBoolean.
     */
    @Expose
    @SerializedName("Device.X_IXDEVEX_IT_Iperf.Status")
    private val wifiTestStatus: String? = ""

    /**
     * The radio, SSID and access point fields are deserialized here, but buildWiFiChannels reads
     * the same paths from the map passed to it rather than from these fields.
     */
    @Expose
    @SerializedName("Device.WiFi.Radio.1.OperatingFrequencyBand")
    private val radio1OperatingFrequencyBand: String? = ""

    @Expose
    @SerializedName("Device.WiFi.Radio.2.OperatingFrequencyBand")
    private val radio2OperatingFrequencyBand: String? = ""

    @Expose
    @SerializedName("Device.WiFi.Radio.1.Status")
    private val radio1Status: String? = ""

    @Expose
    @SerializedName("Device.WiFi.Radio.2.Status")
    private val radio2Status: String? = ""

    @Expose
    @SerializedName("Device.WiFi.Radio.1.ChannelsInUse")
    private val radio1ChannelsInUse: String? = ""

    @Expose
    @SerializedName("Device.WiFi.Radio.1.AutoChannelEnable")
    private val radio1AutoChannelEnable: String? = ""

    @Expose
    @SerializedName("Device.WiFi.Radio.2.ChannelsInUse")
    val radio2ChannelsInUse: String? = ""

    @Expose
    @SerializedName("Device.WiFi.Radio.2.AutoChannelEnable")
    val radio2AutoChannelEnable: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.1.LowerLayers")
    val sSID1LowerLayers: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.1.SSID")
    val sSID1SSID: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.1.BSSID")
    val sSID1BSSID: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.1.Status")
    val sSID1Status: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.1.SSIDReference")
    val accessPoint1SSIDReference: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.1.Status")
    val accessPoint1Status: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.1.Security.ModeEnabled")
    val accessPoint1SecurityModeEnabled: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.1.Security.WEPKey")
    val accessPoint1SecurityWEPKey: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.1.Security.KeyPassphrase")
    val accessPoint1SecurityKeyPassphrase: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.1.AssociatedDeviceNumberOfEntries")
    val accessPoint1AssociatedDeviceNumberOfEntries: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.2.LowerLayers")
    val sSID2LowerLayers: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.2.SSID")
    val sSID2SSID: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.2.BSSID")
    val sSID2BSSID: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.2.Status")
    val sSID2Status: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.2.SSIDReference")
    val accessPoint2SSIDReference: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.2.Status")
    val accessPoint2Status: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.2.Security.ModeEnabled")
    val accessPoint2SecurityModeEnabled: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.2.Security.WEPKey")
    val accessPoint2SecurityWEPKey: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.2.Security.KeyPassphrase")
    val accessPoint2SecurityKeyPassphrase: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.2.AssociatedDeviceNumberOfEntries")
    val accessPoint2AssociatedDeviceNumberOfEntries: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.3.LowerLayers")
    val sSID3LowerLayers: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.3.SSID")
    val sSID3SSID: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.3.BSSID")
    val sSID3BSSID: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.3.Status")
    val sSID3Status: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.3.SSIDReference")
    val accessPoint3SSIDReference: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.3.Status")
    val accessPoint3Status: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.3.Security.ModeEnabled")
    val accessPoint3SecurityModeEnabled: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.3.Security.WEPKey")
    val accessPoint3SecurityWEPKey: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.3.Security.KeyPassphrase")
    val accessPoint3SecurityKeyPassphrase: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.3.AssociatedDeviceNumberOfEntries")
    val accessPoint3AssociatedDeviceNumberOfEntries: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.4.LowerLayers")
    val sSID4LowerLayers: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.4.SSID")
    val sSID4SSID: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.4.BSSID")
    val sSID4BSSID: String? = ""

    @Expose
    @SerializedName("Device.WiFi.SSID.4.Status")
    val sSID4Status: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.4.SSIDReference")
    val accessPoint4SSIDReference: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.4.Status")
    val accessPoint4Status: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.4.Security.ModeEnabled")
    val accessPoint4SecurityModeEnabled: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.4.Security.WEPKey")
    val accessPoint4SecurityWEPKey: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.4.Security.KeyPassphrase")
    val accessPoint4SecurityKeyPassphrase: String? = ""

    @Expose
    @SerializedName("Device.WiFi.AccessPoint.4.AssociatedDeviceNumberOfEntries")
    val accessPoint4AssociatedDeviceNumberOfEntries: String? = ""

    /**
     * getUPnPDeviceMediaServer does not read this field; buildUsbDevices uses it as one of the
     * three conditions for printer sharing.
     */
    @Expose
    @SerializedName("Device.UPnP.Device.UPnPMediaServer")
    private val uPnPMediaServer: String? = ""

    @Expose
    @SerializedName("Device.UPnP.Device.UPnPIGD")
    private val uPnPIGD: String? = ""

    /**
     * Content sharing set to "1" is the common gate for disk sharing, printer sharing and the
     * media server flag in buildUsbDevices.
     */
    @Expose
    @SerializedName("Device.Services.StorageService.1.X_SC_Mediacenter.Enable")
    val x_SC_MediacenterEnable: String? = ""

    @Expose
    @SerializedName("Device.Services.StorageService.1.X_SC_MediaServer.Enable")
    val x_SC_MediaServerEnable: String? = ""

    @Expose
    @SerializedName("Device.Services.StorageService.1.X_SC_ContentSharing.Enable")
    val x_SC_ContentSharingEnable: String? = ""

    @Expose
    @SerializedName("Device.Services.StorageService.1.X_SC_MediaServer.SharedDiskNumberOfEntries")
    val x_SC_MediaServerSharedDiskNumberOfEntries: String? = ""

    @Expose
    @SerializedName("Device.Services.StorageService.1.X_SC_Samba.Enable")
    val storageService1X_SC_SambaEnable: String? = ""

    @Expose
    @SerializedName("Device.Services.StorageService.1.X_SC_Samba.PrinterEnable")
    val storageService1X_SC_Samba_PrinterEnable: String? = ""

    @Expose
    @SerializedName("Device.Services.StorageService.1.X_SC_Samba.SharedDiskNumberOfEntries")
    val storageService1X_SC_SambaSharedDiskNumberOfEntries: String? = ""

    @Expose
    @SerializedName("Device.USB.Port.1.Standard")
    val deviceUSBPort1Standard: String? = ""

    @Expose
    @SerializedName("Device.USB.Port.1.Type")
    val deviceUSBPort1Type: String? = ""

    @Expose
    @SerializedName("Device.USB.Port.1.Rate")
    val deviceUSBPort1Rate: String? = ""

    @Expose
    @SerializedName("Device.USB.Port.1.Power")
    val deviceUSBPort1Power: String? = ""

    @Expose
    @SerializedName("Device.USB.Port.2.Standard")
    val deviceUSBPort2Standard: String? = ""

    @Expose
    @SerializedName("Device.USB.Port.2.Type")
    val deviceUSBPort2Type: String? = ""

    @Expose
    @SerializedName("Device.USB.Port.2.Rate")
    val deviceUSBPort2Rate: String? = ""

    @Expose
    @SerializedName("Device.USB.Port.2.Power")
    val deviceUSBPort2Power: String? = ""

    @Expose
    @SerializedName("Device.USB.USBHosts.HostNumberOfEntries")
    val deviceUSBUSBHostsHostNumberOfEntries: String? = ""

    /**
     * buildGponInfo treats a null or exactly "Down" status as no optical link and falls back to
     * AgGponInfo.DEFAULT.
     */
    @Expose
    @SerializedName("Device.Optical.Interface.1.Status")
    private val opticalStatus: String? = ""

    @Expose
    @SerializedName("Device.Optical.Interface.1.OpticalSignalLevel")
    private val opticalSignalLevel: String? = ""

    @Expose
    @SerializedName("Device.Optical.Interface.1.TransmitOpticalLevel")
    private val opticalTransmitLevel: String? = ""

    /**
     * Read only for the first two channels in buildWiFiChannels, where a "0" anywhere in the value
     * wins over a "1".
     */
    @Expose
    @SerializedName("Device.WiFi.X_SC_MultiAP.Enable")
    private val bandSteering: String? = ""

    /**
     * A Long defaulting to 0, so a reply without this key reports zero seconds from
     * getModemUpTimeinSecs.
     */
    @Expose
    @SerializedName("Device.DeviceInfo.UpTime")
    private var upTime = 0L

    /**
     * Stays Unknown until buildTipoConnessione runs.
     */
    private var m_TipoConnessione = ConnectionType.Unknown
    /**
     * These three flags are only ever set to true, by buildUsbDevices; nothing in this class sets
     * them back to false, so a second call cannot clear them.
     */
    private var m_PrinterSharingEnabled = false
    private var m_DiskSharingEnabled = false
    private var m_MediaServerEnabled = false

    /**
     * Holds "Both", "FileSharing", "PrintSharing" or "None" after buildUsbDevices and stays ""
     * before it.
     */
    private var m_UsbServicesState: String? = ""

    /**
     * Each list starts null and is replaced with a new one each time its build method runs.
     */
    private var m_WiFiChannels: ArrayList<WiFiChannel>? = null
    private var m_Hosts: ArrayList<AGHostInfo>? = null
    private var m_UsbDevices: ArrayList<AGUsbInfo>? = null
    /**
     * Set only by buildGponInfo.
     */
    private var agGponInfo: AgGponInfo? = null
    /**
     * Starts as a fresh AgVoipInfo, so makeAndGetVoipInfo never returns null, and buildVoipInfo
     * replaces it.
     */
    private var agVoipInfo: AgVoipInfo = AgVoipInfo()

    /**
     * Builds m_Hosts from every Device.Hosts.Host.<n> entry in the map, one AGHostInfo per host
     * path, and stamps each with the same current time. Each call starts a new list, so hosts from
     * an earlier call are dropped.
     */
    internal fun BuildHosts(map: HashMap<String, String>) {
        m_Hosts = ArrayList()
        val now = DataUtils.currentTimeSeconds()
        // host paths already handled
        val seenHosts = HashMap<String, Boolean>()
        for (entry in map.entries) {
            val key = entry.key
            if (key.startsWith("Device.Hosts.Host.")) {
                // For the key "Device.Hosts.Host.3.PhysAddress" the split leaves "3.PhysAddress"
                // at index 1, and the part before its first dot gives hostPath
                // "Device.Hosts.Host.3"; once that host is added, its other keys hit seenHosts.
                val hostSuffix = key.split("Device.Hosts.Host.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                val hostPath = "Device.Hosts.Host." +
                    hostSuffix.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                if (!seenHosts.containsKey(hostPath)) {
                    val info = AGHostInfo()
                    var active: String? = ""
                    val macAddress = if (map.containsKey("$hostPath.PhysAddress")) map["$hostPath.PhysAddress"] else ""
                    // A host without a non-empty PhysAddress is skipped and not marked as seen, so
                    // it is examined again for each of its keys and never added.
                    if (!TextUtils.isEmpty(macAddress)) {
                        info.setMACAddress(macAddress)
                        if (map.containsKey("$hostPath.HostName")) {
                            info.setHostName(map["$hostPath.HostName"])
                        }
                        if (map.containsKey("$hostPath.IPAddress")) {
                            info.setIPAddress(map["$hostPath.IPAddress"])
                        }
                        if (map.containsKey("$hostPath.AddressSource")) {
                            // AddressSource is lowercased before Modems.getTraductorFieldInValue
                            // is asked for its "AG" value.
                            val addressSource = map["$hostPath.AddressSource"]!!.lowercase(Locale.getDefault())
                            info.setAddressSource(Modems.getTraductorFieldInValue("AG", addressSource))
                        }
                        // A missing Layer1Interface becomes "", which matches neither branch and
                        // gives "Non disponibile" for both type and link.
                        val layer1Interface =
                            (if (map.containsKey("$hostPath.Layer1Interface")) map["$hostPath.Layer1Interface"] else "")!!
                        // Layer1Interface decides the link kind, case-insensitively, with ethernet
                        // tested before wifi.
                        if (layer1Interface.lowercase(Locale.getDefault()).contains("ethernet")) {
                            info.setInterfaceType("Ethernet")
                            // For "Device.Ethernet.Interface.2" the last 11 characters are
                            // "Interface.2", and that is what getNumericValueOnEndPath receives
                            // with the "Interface." marker; a value without "interface." uses port
                            // "0".
                            val portNumber = if (layer1Interface.lowercase(Locale.getDefault()).contains("interface.")) {
                                "${Modems.getNumericValueOnEndPath(layer1Interface.substring(layer1Interface.length - 11), "Interface.")}"
                            } else {
                                "0"
                            }
                            info.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Ethernet", portNumber, null))
                        } else if (layer1Interface.lowercase(Locale.getDefault()).contains("wifi")) {
                            info.setInterfaceType("Wi-Fi")
                            // AssociatedDevice holds a path under Device.WiFi.AccessPoint., from
                            // which getNumericValueOnEndPath takes the access point number.
                            if (map.containsKey("$hostPath.AssociatedDevice")) {
                                info.setAssociatedDeviceAP(
                                    Modems.getNumericValueOnEndPath(map["$hostPath.AssociatedDevice"], "Device.WiFi.AccessPoint.")
                                )
                            }
                            info.setInterfaceLink("Non disponibile")
                        } else {
                            info.setInterfaceType("Non disponibile")
                            info.setInterfaceLink("Non disponibile")
                        }
                        if (map.containsKey("$hostPath.Active")) {
                            active = map["$hostPath.Active"]
                        }
                        // Only the exact string "1" counts as connected; "0", "true" or a missing
                        // Active key all give "Non connesso".
                        if (active != null && active == "1") {
                            info.setHostActive("Connesso")
                        } else {
                            info.setHostActive("Non connesso")
                        }
                        info.initNewHost(now)
                        m_Hosts!!.add(info)
                        seenHosts[hostPath] = true
                    }
                }
            }
        }
    }

    /**
     * Turns the optical fields into an AgGponInfo. Any status other than null or "Down" builds a
     * fresh one whose first flag is true only for exact "Up" and whose second is true only when
     * the received level parsed to a non-zero integer.
     */
    internal fun buildGponInfo() {
        if (opticalStatus != null && opticalStatus != "Down") {
            val signalLevelValue = opticalSignalLevel!!
            // A level that is not an integer, such as "-12.5" or "", is logged and taken as 0, so
            // for "-12.5" the second constructor flag comes out false.
            val signalLevel = try {
                Integer.parseInt(signalLevelValue)
            } catch (e: NumberFormatException) {
                Timber.e("Error parsing value: %s", e.message)
                0
            }
            val transmitLevelValue = opticalTransmitLevel!!
            val transmitLevel = try {
                Integer.parseInt(transmitLevelValue)
            } catch (e: NumberFormatException) {
                Timber.e("Error parsing value: %s", e.message)
                0
            }
            agGponInfo = AgGponInfo(opticalStatus == "Up", signalLevel != 0, signalLevel, transmitLevel)
        } else {
            agGponInfo = AgGponInfo.DEFAULT
        }
    }

    /**
     * Xdsl wins whenever the DSL line is up, ignoring case, even if PPP is up too; only after that
     * does a PPP status of exactly "Up" choose Ethernet, and anything else leaves Unknown.
     */
    internal fun buildTipoConnessione() {
        m_TipoConnessione = if ("Up".equals(linkStatus, ignoreCase = true)) {
            ConnectionType.Xdsl
        } else if (TriState.TRUE == getPPPoEConnectionStatus()) {
            ConnectionType.Ethernet
        } else {
            ConnectionType.Unknown
        }
    }

    /**
     * Rebuilds m_UsbDevices from the map, then derives the sharing flags and m_UsbServicesState
     * from the Gson-filled storage fields. Host indexes are found by scanning values rather than
     * keys, so a host is examined only when some entry's value points into
     * Device.USB.USBHosts.Host.<n>.
     */
    internal fun buildUsbDevices(map: HashMap<String, String>) {
        m_UsbDevices = ArrayList()
        // host and device paths already handled
        val seenPaths = HashMap<String, Boolean>()
        for (entry in map.entries) {
            val value = entry.value
            if (value.startsWith("Device.USB.USBHosts.Host.")) {
                // For a value "Device.USB.USBHosts.Host.1.Device.2" the suffix is "1.Device.2" and
                // hostIndex is "1".
                val hostSuffix = value.split("Device.USB.USBHosts.Host.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                val hostIndex = hostSuffix.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                val hostPath = "Device.USB.USBHosts.Host.$hostIndex"
                if (!seenPaths.containsKey(hostPath)) {
                    seenPaths[hostPath] = true
                    // For each new host the whole map is scanned again for its device keys, so the
                    // work grows with the map size times the number of hosts.
                    for (deviceEntry in map.entries) {
                        val key = deviceEntry.key
                        if (key.startsWith("Device.USB.USBHosts.Host.$hostIndex.Device.")) {
                            val deviceSuffix = key.split("Device.USB.USBHosts.Host.$hostIndex.Device.".toRegex())
                                .dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                            // The key "Device.USB.USBHosts.Host.1.Device.2.USBVersion" gives
                            // devicePath "Device.USB.USBHosts.Host.1.Device.2".
                            val devicePath = "Device.USB.USBHosts.Host.$hostIndex.Device." +
                                deviceSuffix.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                            // A device is added only when its USBVersion is present and non-empty;
                            // either way its path is marked as seen, so it is never looked at
                            // twice.
                            if (!seenPaths.containsKey(devicePath)) {
                                val info = AGUsbInfo()
                                if (map.containsKey("$devicePath.USBVersion")) {
                                    val version = map["$devicePath.USBVersion"]
                                    if (!version.isNullOrEmpty()) {
                                        // Type, class and sharing address are always blanked, so
                                        // only version, manufacturer and ProductClass carry data.
                                        info.setUsbDeviceType("")
                                        info.setDeviceClass("")
                                        info.setDeviceSharingAddress("")
                                        info.setVersion(version)
                                        if (map.containsKey("$devicePath.Manufacturer")) {
                                            info.setManufacturer(map["$devicePath.Manufacturer"])
                                        }
                                        if (map.containsKey("$devicePath.ProductClass")) {
                                            info.setUsbDeviceDescription(map["$devicePath.ProductClass"])
                                        }
                                        m_UsbDevices!!.add(info)
                                    }
                                }
                                seenPaths[devicePath] = true
                            }
                        }
                    }
                }
            }
        }
        // String?.equals with ignoreCase treats null as not equal, so a missing storage value
        // leaves the flag as it was.
        if (x_SC_ContentSharingEnable.equals("1", ignoreCase = true)
            && storageService1X_SC_SambaEnable.equals("1", ignoreCase = true)
        ) {
            m_DiskSharingEnabled = true
        }
        // Printer sharing needs three values at "1": content sharing, the Samba printer switch and
        // the UPnP media server field.
        if (x_SC_ContentSharingEnable.equals("1", ignoreCase = true)
            && storageService1X_SC_Samba_PrinterEnable.equals("1", ignoreCase = true)
            && uPnPMediaServer.equals("1", ignoreCase = true)
        ) {
            m_PrinterSharingEnabled = true
        }
        // For example content sharing "1", Samba "1" and printer "0" raise only the disk flag, so
        // the state becomes "FileSharing".
        m_UsbServicesState = if (m_DiskSharingEnabled && m_PrinterSharingEnabled) {
            "Both"
        } else if (m_DiskSharingEnabled && !m_PrinterSharingEnabled) {
            "FileSharing"
        } else if (!m_DiskSharingEnabled && m_PrinterSharingEnabled) {
            "PrintSharing"
        } else {
            "None"
        }
        if (x_SC_ContentSharingEnable.equals("1", ignoreCase = true)
            && x_SC_MediaServerEnable.equals("1", ignoreCase = true)
        ) {
            m_MediaServerEnabled = true
        }
    }

    /**
     * Flattens every map in the ReadResponse into one path-to-value map; when two entries share a
     * key the later index wins, and a null element throws at !!.
     */
    internal fun buildValuesMap(readResponse: ReadResponse): HashMap<String, String> {
        val values = HashMap<String, String>()
        for (index in 0 until readResponse.size) {
            val entries = readResponse[index]!!
            for (entry in entries.entries) {
                values[entry.key] = entry.value
            }
        }
        return values
    }

    /**
     * Rebuilds agVoipInfo from the voice fields; when VoIP is not configured, only the configured
     * flag is set to false and the two lines keep whatever a new AgVoipInfo holds.
     */
    internal fun buildVoipInfo() {
        agVoipInfo = AgVoipInfo()
        agVoipInfo.setVoipConfigured(!TextUtils.isEmpty(outboundProxy) && outboundProxy != "0.0.0.0")
        if (agVoipInfo.isVoipConfigured()) {
            val fxs1 = agVoipInfo.getFxs1()
            fxs1.setUp("Up".equals(voiceServiceVoiceProfileLine1Status, ignoreCase = true))
            fxs1.setNumber(line1directoryNumber)
            val fxs2 = agVoipInfo.getFxs2()
            if ("Enabled" == voiceServiceVoiceProfileLine2Enable) {
                fxs2.setUp("Up".equals(voiceServiceVoiceProfileLine2Status, ignoreCase = true))
                fxs2.setNumber(line2directoryNumber)
            } else {
                fxs2.setUp(fxs1.isUp())
                fxs2.setNumber(fxs1.getNumber())
            }
            agVoipInfo.setVoipEnabled(fxs1.isUp() && fxs2.isUp())
        }
    }

    /**
     * Builds four WiFiChannel entries, indexes 1 to 4, from the map, marking 3 and 4 as guest.
     * Band steering comes from the Gson field and the associated-device filter from m_Hosts, so if
     * BuildHosts has not filled m_Hosts every associated device is dropped.
     */
    internal fun buildWiFiChannels(map: HashMap<String, String>) {
        m_WiFiChannels = ArrayList()
        for (index in 1..4) {
            val channel = WiFiChannel()
            channel.setGuest(index > 2)
            // Only channels 1 and 2 get a band steering state; with a value such as "10" the "0"
            // test matches first and gives FALSE, and a non-null value containing neither digit
            // leaves the state unset.
            if (index < 3) {
                if (bandSteering != null) {
                    if (bandSteering.contains("0")) {
                        channel.setBandSteeringStatus(TriState.FALSE)
                    } else if (bandSteering.contains("1")) {
                        channel.setBandSteeringStatus(TriState.TRUE)
                    }
                } else {
                    channel.setBandSteeringStatus(TriState.UNAVAILABLE)
                }
            }
            if (map.containsKey("Device.WiFi.SSID.$index.SSID")) {
                channel.ssid = map["Device.WiFi.SSID.$index.SSID"] ?: ""
            }
            if (map.containsKey("Device.WiFi.SSID.$index.BSSID")) {
                channel.bssid = map["Device.WiFi.SSID.$index.BSSID"] ?: ""
            }
            // Odd indexes 1 and 3 read Radio.1, and even indexes 2 and 4 read Radio.2.
            val radioPath = if (index != 1 && index != 3) "Device.WiFi.Radio.2" else "Device.WiFi.Radio.1"
            val radioUp = if (map.containsKey("$radioPath.Status")) map["$radioPath.Status"] == "Up" else false
            // TRUE needs the radio Status to be exactly "Up" and the access point Status to be
            // exactly "Enabled"; a radio that is not up gives FALSE whatever the access point
            // says.
            channel.radioEnabled = if (radioUp) {
                if (map.containsKey("Device.WiFi.AccessPoint.$index.Status")) {
                    TriStateUtils.fromBoolean("Enabled" == map["Device.WiFi.AccessPoint.$index.Status"])
                } else {
                    TriState.FALSE
                }
            } else {
                TriState.FALSE
            }
            // LowerLayers names the radio path, for example "Device.WiFi.Radio.1", whose
            // OperatingFrequencyBand is tried first; a missing LowerLayers puts the text "null"
            // into the key, which is not found, so the band falls back to the radio chosen by
            // index parity.
            val lowerLayers = map["Device.WiFi.SSID.$index.LowerLayers"]
            if (map.containsKey("$lowerLayers.OperatingFrequencyBand")) {
                channel.setBand(WifiBand.parseBandText(map["$lowerLayers.OperatingFrequencyBand"]))
            } else if (index % 2 == 0) {
                channel.setBand(WifiBand.parseBandText(map["Device.WiFi.Radio.2.OperatingFrequencyBand"]))
            } else {
                channel.setBand(WifiBand.parseBandText(map["Device.WiFi.Radio.1.OperatingFrequencyBand"]))
            }
            // A ChannelsInUse that is not a single integer, such as "1,6", fails to parse and
            // leaves channel at its default.
            if (map.containsKey("$lowerLayers.ChannelsInUse")) {
                try {
                    channel.channel = Integer.parseInt(map["$lowerLayers.ChannelsInUse"]!!)
                } catch (e: Exception) {
                }
            }
            if (map.containsKey("$lowerLayers.ChannelsInUse")) {
                channel.setAutoChannel(map["$lowerLayers.AutoChannelEnable"] == "1")
            }
            val securityMode = (if (map.containsKey("Device.WiFi.AccessPoint.$index.Security.ModeEnabled")) {
                map["Device.WiFi.AccessPoint.$index.Security.ModeEnabled"]
            } else {
                ""
            })!!
            // An empty mode or exactly "None" gives Open with no password set, and WEP is tested
            // before the WPA prefixes.
            if (securityMode.isNotEmpty() && securityMode != "None") {
                if (securityMode.contains("WEP")) {
                    // The WEP key goes through Utils.hexToAsciiOrIt, and a missing key passes "".
                    channel.passDiRete = Utils.hexToAsciiOrIt(
                        if (map.containsKey("Device.WiFi.AccessPoint.$index.Security.WEPKey")) {
                            map["Device.WiFi.AccessPoint.$index.Security.WEPKey"]
                        } else {
                            ""
                        }
                    )
                    channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wep
                } else {
                    var passphrase = if (map.containsKey("Device.WiFi.AccessPoint.$index.Security.KeyPassphrase")) {
                        map["Device.WiFi.AccessPoint.$index.Security.KeyPassphrase"]
                    } else {
                        ""
                    }
                    // "WPA-WPA2" must be checked before "WPA-", since "WPA-WPA2-Personal" also
                    // starts with "WPA-"; likewise the exact transition mode comes before the
                    // "WPA3-" prefix.
                    if (securityMode.startsWith("WPA-WPA2")) {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.WpaWpa2
                    } else if (securityMode.startsWith("WPA-")) {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa
                    } else if (securityMode.startsWith("WPA2-")) {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa2
                    } else if (securityMode == "WPA3-Personal-Transition") {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa2Wpa3
                        // WPA3 modes take SAEPassphrase instead of KeyPassphrase; that key is not
                        // among the exposed fields, and when it is absent the password becomes ""
                        // at the assignment below.
                        passphrase = map["Device.WiFi.AccessPoint.$index.Security.SAEPassphrase"]
                    } else if (securityMode.startsWith("WPA3-")) {
                        channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa3Personal
                        passphrase = map["Device.WiFi.AccessPoint.$index.Security.SAEPassphrase"]
                    }
                    // A mode that matches none of the prefixes, such as "WPA2" without a dash,
                    // keeps KeyPassphrase as the password but sets no encryption type.
                    channel.passDiRete = passphrase ?: ""
                }
            } else {
                channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Open
            }
            // device paths already handled
            val seenDevices = HashMap<String, Boolean>()
            val associatedDevices = ArrayList<WLANConfiguration.AssociatedDevice>()
            for (entry in map.entries) {
                val value = entry.value
                // Associated devices are found through values that point under this access point,
                // such as a host's AssociatedDevice entry, and each device path is handled once.
                if (value.startsWith("Device.WiFi.AccessPoint.$index.AssociatedDevice.")) {
                    val deviceSuffix = value.split("Device.WiFi.AccessPoint.$index.AssociatedDevice.".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    val devicePath = "Device.WiFi.AccessPoint.$index.AssociatedDevice." +
                        deviceSuffix.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                    if (!seenDevices.containsKey(devicePath)) {
                        val device = WLANConfiguration.AssociatedDevice()
                        val macAddress: String?
                        if (map.containsKey("$devicePath.MACAddress")) {
                            macAddress = map["$devicePath.MACAddress"]
                            device.setMacAddress(map["$devicePath.MACAddress"])
                        } else {
                            macAddress = ""
                        }
                        // AuthenticationState counts as true only when it is exactly "1";
                        // unparsable rates or signal strength are skipped and leave those fields
                        // unset.
                        if (map.containsKey("$devicePath.AuthenticationState")) {
                            device.setAuthState(map["$devicePath.AuthenticationState"] == "1")
                        }
                        if (map.containsKey("$devicePath.LastDataDownlinkRate")) {
                            try {
                                device.setLastDownlinkRate(java.lang.Long.parseLong(map["$devicePath.LastDataDownlinkRate"]!!))
                            } catch (e: Exception) {
                            }
                        }
                        if (map.containsKey("$devicePath.LastDataUplinkRate")) {
                            try {
                                device.setLastUplinkRate(java.lang.Long.parseLong(map["$devicePath.LastDataUplinkRate"]!!))
                            } catch (e: Exception) {
                            }
                        }
                        if (map.containsKey("$devicePath.SignalStrength")) {
                            try {
                                device.setSignalStrength(Integer.parseInt(map["$devicePath.SignalStrength"]!!))
                            } catch (e: Exception) {
                            }
                        }
                        // only devices that are also known hosts are kept
                        var knownHost = false
                        // MACs are compared exactly, letter case included; because BuildHosts adds
                        // only hosts with a non-empty MAC, a device without MACAddress, which gets
                        // "", is never kept.
                        if (m_Hosts != null && m_Hosts!!.size > 0) {
                            for (hostIndex in 0 until m_Hosts!!.size) {
                                val hostMac = m_Hosts!![hostIndex].getMACAddress()
                                if (hostMac != null && hostMac == macAddress) {
                                    knownHost = true
                                    break
                                }
                            }
                        }
                        if (knownHost) {
                            associatedDevices.add(device)
                        }
                        seenDevices[devicePath] = true
                    }
                }
            }
            channel.associatedDevice = associatedDevices
            m_WiFiChannels!!.add(channel)
        }
    }

    override fun getManufacturer(): String? = manufacturer

    override fun getModelName(): String? = modelName

    override fun getSerialNumber(): String? = serialNumber

    override fun getHardwareVersion(): String? = hardwareVersion

    override fun getSoftwareVersion(): String? = softwareVersion

    /**
     * These four getters assert non-null, so they throw if called before buildWiFiChannels,
     * BuildHosts, buildUsbDevices or buildGponInfo has run.
     */
    override fun getWiFiChannels(): ArrayList<WiFiChannel> = m_WiFiChannels!!

    override fun getHosts(): ArrayList<AGHostInfo> = m_Hosts!!

    override fun getUsbDevices(): ArrayList<AGUsbInfo> = m_UsbDevices!!

    override fun getGponInfo(): AgGponInfo = agGponInfo!!

    /**
     * Each DSL metric getter passes the raw field to ifDslOrEmpty inside a lambda, so the field is
     * read only if that helper invokes the lambda.
     */
    override fun getDownstreamPower(): String = ifDslOrEmpty { downstreamPower }

    override fun getUpstreamNoiseMargin(): String = ifDslOrEmpty { upstreamNoiseMargin }

    override fun getDownstreamNoiseMargin(): String = ifDslOrEmpty { downstreamNoiseMargin }

    override fun getUpstreamAttenuation(): String = ifDslOrEmpty { upstreamAttenuation }

    override fun getDownstreamAttenuation(): String = ifDslOrEmpty { downstreamAttenuation }

    override fun getUpstreamPower(): String = ifDslOrEmpty { upstreamPower }

    override fun getVelocitaMaxDownload(): String = ifDslOrEmpty { downstreamCurrRate }

    override fun getVelocitaMaxUpload(): String = ifDslOrEmpty { upstreamCurrRate }

    override fun getDnsServer(): String = pppInterfaceDNSServers ?: ""

    override fun getIpPubblico(): String = pppInterfaceLocalIPAddress ?: ""

    override fun releaseTempField() {}

    override fun getTipoConnessione(): ConnectionType = m_TipoConnessione

    /**
     * These fixed answers, and the null, UNAVAILABLE or empty returns further down, cover values
     * this response type does not carry.
     */
    override fun getMobileLineStatus(): MobileLineStatus? = null

    /**
     * Null and any value other than "1" or "0" come out as UNAVAILABLE.
     */
    override fun getUPnPIGD(): TriState {
        if (uPnPIGD == null) return TriState.UNAVAILABLE
        return if (uPnPIGD == "1") TriState.TRUE else if (uPnPIGD == "0") TriState.FALSE else TriState.UNAVAILABLE
    }

    override fun getAcotelAgent(): DeviceInfo.AcotelAgent = DeviceInfo.AcotelAgent.UNAVAILABLE

    /**
     * Returns the object built by buildVoipInfo without rebuilding it, or the initial default if
     * that method has not run.
     */
    override fun makeAndGetVoipInfo(): AgVoipInfo {
        return agVoipInfo
    }

    /**
     * Uses the same exact "Up" test on the PPP interface status as getTelegestioneStatus below.
     */
    override fun getPPPoEConnectionStatus(): TriState = TriStateUtils.fromBoolean("Up" == pppInterfaceStatus)

    override fun getLanMacAddress(): String = ""

    /**
     * The profile text comes from makeDslProfile only while linkStatus is exactly "Up", and is
     * empty otherwise.
     */
    override fun getProfileTariffario(): String =
        if ("Up" == linkStatus) makeDslProfile(standardUsed, currentProfile) else ""

    override fun getBackupLte(): TriState = TriState.UNAVAILABLE

    override fun isWanEthernetUp(): Boolean =
        "Up" == ethernetInterface5Status

    override fun getWifiTestStatus(): TriState = TriStateUtils.fromBoolean("Enabled" == wifiTestStatus)

    /**
     * Returns "" until buildUsbDevices sets one of the four state names.
     */
    override fun getUSBSharingServiceStatus(): String = m_UsbServicesState!!

    override fun getProvisioningCode(): String? = provisioningCode

    override fun getBackupSimStatus(): TriState = TriState.UNAVAILABLE

    override fun getBackupLteImei(): String = ""

    override fun getBackupLteImsi(): String = ""

    /**
     * Reflects m_MediaServerEnabled as set by buildUsbDevices, not the UPnP media server field.
     */
    override fun getUPnPDeviceMediaServer(): TriState = TriStateUtils.fromBoolean(m_MediaServerEnabled)

    override fun getEthernetInfos(): ArrayList<EthernetInfo>? = null

    override fun getModemUpTimeinSecs(): Long = upTime

    override fun getTelegestioneStatus(): TriState = TriStateUtils.fromBoolean("Up" == pppInterfaceStatus)

    override fun getWins(): String? = null

    override fun getMeshData(): MeshData? = null

    /**
     * Reads the private downstreamCurrRate directly, so unlike getVelocitaMaxDownload it returns
     * the raw rate without going through ifDslOrEmpty, with null turned into an empty string.
     */
    companion object {
        /** What getVelocitaMaxDownload hands ifDslOrEmpty: the DSL downstream rate. */
        @JvmStatic
        fun downstreamCurrRateOf(response: AGSercommResponse): String = response.downstreamCurrRate.orEmpty()
    }
}
