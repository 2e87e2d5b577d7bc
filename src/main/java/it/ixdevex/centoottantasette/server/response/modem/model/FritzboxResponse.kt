/*
 * Collects one modem's status into a response object that answers the AGResponse getters. It fills
 * itself from XML host lists read with the Simple XML Persister and from JSON settings read with
 * Gson. The parse methods write into shared state. parseHostsInfo and parseWifiHostsInfo both
 * merge into hostsList through findOrCreateHost, keyed by the upper-cased MAC. parseFiberInfo
 * replaces gponInfo and parseVoipInfo updates the voip lines. parseUsbInfo appends to usbList,
 * using the printer flag and name set earlier by parsePrinterAvailable and parsePrinterName.
 * Several getters return fixed values without reading any field. The XML and fiber parsers catch
 * and log every exception, while the Gson parsers let parse errors reach the caller.
 */
package it.ixdevex.centoottantasette.server.response.modem.model

import it.ixdevex.centoottantasette.util.TriState

import java.io.Serializable

import kotlin.math.pow

import logging.Logger
import app.discovery.ModemResponseMapper
import app.helpers.DataUtils
import it.ixdevex.centoottantasette.util.TriStateUtils
import com.google.gson.annotations.SerializedName

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Persister

/**
 * A mutable holder filled by the parse methods below and read through the AGResponse overrides. It
 * is Serializable, so every field type it holds must be serializable too for Java serialization to
 * succeed.
 */
class FritzboxResponse : AGResponse(), Serializable {
    /**
     * Starts true, and nothing in this class changes it.
     */
    var authorized = true
    internal var manufacturer = ""
    internal var modelName = ""
    internal var serialNumber = ""
    internal var hardwareVersion = ""
    internal var softwareVersion = ""
    internal var provisioningCode = ""
    internal var upTime: Long = 0
    internal var linkStatus = ""
    internal var downstreamCurrRate = ""
    internal var upstreamCurrRate = ""
    internal var downstreamNoiseMargin = ""
    internal var upstreamNoiseMargin = ""
    internal var downstreamAttenuation = ""
    internal var upstreamAttenuation = ""
    internal var downstreamPower = ""
    internal var upstreamPower = ""
    /**
     * getPPPoEConnectionStatus and getTelegestioneStatus compare this exactly and case-sensitively
     * with "Connected". Any other text, including "connected", counts as not connected.
     */
    internal var pppInterfaceStatus = ""
    internal var ipAddress = ""
    /**
     * getHosts compares this with each host's ipAddress, so the host whose address equals it is
     * left out of the result.
     */
    internal var internalIpAddress = ""
    internal var pppInterfaceDNSServers = ""
    internal var upnpGid = false
    internal var upnpMediaServer = TriState.FALSE
    internal var printerSharingServiceStatus = false
    internal var usbSharingServiceStatus = false
    internal var printerName = ""
    /**
     * Starts as AgGponInfo.DEFAULT. parseFiberInfo replaces it on every call, whether parsing
     * succeeds or fails.
     */
    internal var gponInfo = AgGponInfo.DEFAULT
    /**
     * These lists grow through getWifiChannel, findOrCreateHost and parseUsbInfo, and nothing in
     * this class clears them. Hosts and channels are matched by MAC and BSSID, but calling
     * parseUsbInfo twice lists each device twice.
     */
    val wifiChannels = ArrayList<WiFiChannel>()
    val hostsList = ArrayList<AGHostInfo>()
    val usbList = ArrayList<AGUsbInfo>()
    /**
     * parseVoipInfo updates this in place through getVoipLine, and makeAndGetVoipInfo returns it
     * as is.
     */
    val voip = AgVoipInfo()

    override fun getEthernetInfos(): ArrayList<EthernetInfo>? = null

    /**
     * Each DSL line metric and rate getter passes its raw string through ifDslOrEmpty from the
     * base type rather than returning the field directly.
     */
    override fun getUpstreamNoiseMargin(): String = ifDslOrEmpty { upstreamNoiseMargin.orEmpty() }

    override fun getUpstreamPower(): String = ifDslOrEmpty { upstreamPower.orEmpty() }

    override fun getUpstreamAttenuation(): String = ifDslOrEmpty { upstreamAttenuation.orEmpty() }

    override fun getDownstreamNoiseMargin(): String = ifDslOrEmpty { downstreamNoiseMargin.orEmpty() }

    override fun getDownstreamPower(): String = ifDslOrEmpty { downstreamPower.orEmpty() }

    override fun getDownstreamAttenuation(): String = ifDslOrEmpty { downstreamAttenuation.orEmpty() }

    override fun getBackupSimStatus(): TriState = TriState.UNAVAILABLE

    override fun getBackupLteImsi(): String = ""

    override fun getBackupLteImei(): String = ""

    override fun getMobileLineStatus(): MobileLineStatus? = null

    override fun getBackupLte(): TriState = TriState.UNAVAILABLE

    override fun getDnsServer(): String = pppInterfaceDNSServers

    override fun getIpPubblico(): String = ipAddress

    override fun getLanMacAddress(): String = ""

    override fun getModemUpTimeinSecs(): Long = upTime

    override fun getPPPoEConnectionStatus(): TriState =
        if (pppInterfaceStatus == "Connected") TriState.TRUE else TriState.FALSE

    override fun getProfileTariffario(): String = if (gponInfo.isAvailable) "FTTH fibra ottica" else ""

    override fun getTelegestioneStatus(): TriState =
        TriStateUtils.fromBoolean(pppInterfaceStatus == "Connected")

    /**
     * Link status wins: "Up" in any letter case gives Xdsl even when PPP is also connected. Only
     * when the link is not up does a "Connected" PPP interface give Ethernet, and anything else
     * gives Unknown.
     */
    override fun getTipoConnessione(): ConnectionType {
        if (this.linkStatus.startsWith("Up", ignoreCase = true)) {
            return ConnectionType.Xdsl
        }
        return if (getPPPoEConnectionStatus() === TriState.TRUE) ConnectionType.Ethernet else ConnectionType.Unknown
    }

    override fun getUPnPDeviceMediaServer(): TriState = this.upnpMediaServer

    override fun getUPnPIGD(): TriState = TriStateUtils.fromBoolean(this.upnpGid)

    /**
     * Maps the two sharing flags to one label: both true gives "Both", only USB gives
     * "FileSharing", only printer gives "PrintSharing", and neither gives "None".
     */
    override fun getUSBSharingServiceStatus(): String {
        if (this.usbSharingServiceStatus && this.printerSharingServiceStatus) {
            return "Both"
        }
        if (this.usbSharingServiceStatus) {
            return "FileSharing"
        }
        return if (this.printerSharingServiceStatus) "PrintSharing" else "None"
    }

    override fun getVelocitaMaxDownload(): String = ifDslOrEmpty { downstreamCurrRate.orEmpty() }

    override fun getVelocitaMaxUpload(): String = ifDslOrEmpty { upstreamCurrRate.orEmpty() }

    /**
     * Returns true without reading any field, whatever the link state.
     */
    override fun isWanEthernetUp(): Boolean = true

    override fun getManufacturer(): String = manufacturer

    override fun getModelName(): String = modelName

    override fun getSerialNumber(): String = serialNumber

    override fun getHardwareVersion(): String = hardwareVersion

    override fun getSoftwareVersion(): String = softwareVersion

    override fun getProvisioningCode(): String = provisioningCode

    override fun getGponInfo(): AgGponInfo = gponInfo

    fun getIPAddress(): String = ipAddress

    override fun getAcotelAgent(): DeviceInfo.AcotelAgent = DeviceInfo.AcotelAgent.UNAVAILABLE

    override fun getMeshData(): MeshData? = null

    /**
     * Returns the live list, so callers that modify it change this object. getHosts, by contrast,
     * returns a filtered copy.
     */
    override fun getWiFiChannels(): ArrayList<WiFiChannel> = wifiChannels

    override fun getUsbDevices(): ArrayList<AGUsbInfo> = usbList

    override fun getWifiTestStatus(): TriState = TriState.FALSE

    override fun getWins(): String = ""

    // Hosts other than the modem itself that carry a MAC address
    override fun getHosts(): ArrayList<AGHostInfo> =
        ArrayList(
            hostsList
                .filter { it.ipAddress != internalIpAddress }
                .filterNot { it.macAddress.trim().isEmpty() }
        )

    /**
     * Matches the beacon type string exactly and case-sensitively. "Basic" and "WEPEncryption"
     * both give Wep, and "None" or any unlisted string gives Open.
     */
    fun getEncryptionType(beacon: String): WiFiChannel.EncryptionType =
        when (beacon) {
            "11iandWPA3" -> WiFiChannel.EncryptionType.Wpa2Wpa3
            "WEPEncryption" -> WiFiChannel.EncryptionType.Wep
            "WPAand11i" -> WiFiChannel.EncryptionType.WpaWpa2
            "11i" -> WiFiChannel.EncryptionType.Wpa2
            "WPA" -> WiFiChannel.EncryptionType.Wpa
            "None" -> WiFiChannel.EncryptionType.Open
            "Basic" -> WiFiChannel.EncryptionType.Wep
            else -> WiFiChannel.EncryptionType.Open
        }

    /**
     * Gson model for JSON of the shape data.fiber with the keys txt and down.
     */
    data class Overview(
        @field:SerializedName("data") private val overviewData: Fiber
    ) {
        data class Fiber(
            @field:SerializedName("fiber") private val fiberState: FiberOverviewInfo
        )

        data class FiberOverviewInfo(
            @field:SerializedName("txt") private val isConnected : String = "",
            @field:SerializedName("down") private val down : String = ""
        )
    }

    /**
     * Gson model for JSON of the shape data.sfpProperties, a list whose entries each hold a title
     * and a val string. parseFiberInfo looks only at val.
     */
    data class FiberInfo(
        @field:SerializedName("data") val fiberInfoData: Data
    ) {

        data class Data(
            @field:SerializedName("sfpProperties") val sfpProperties: List<SfpProperties>
        )
        data class SfpProperties(
            @field:SerializedName("title") private val title: String,
            @field:SerializedName("val") val value: String
        )
    }

    /**
     * Looks up a host by the upper-cased MAC, comparing it exactly with stored addresses. On a
     * miss it creates a host stamped with the current time in seconds via initNewHost, stores the
     * upper-cased MAC and appends it to hostsList. Both host parsers go through here, so data for
     * the same MAC in any letter case merges into one entry.
     */
    fun findOrCreateHost(mac: String): AGHostInfo {
        val mac_uc = mac.uppercase()
        return hostsList.find { it.macAddress == mac_uc } ?: run {
            AGHostInfo().apply {
                initNewHost(DataUtils.currentTimeSeconds())
                macAddress = mac.uppercase()
                hostsList.add(this)
            }
        }
    }

    /**
     * Reads optical power from the SFP properties. Values ending in "dbm" in any case have the "
     * dBm" suffix removed and are parsed. They are then split into positive readings, used as
     * transmit power, and zero or negative ones, used as receive power.
     */
    fun parseFiberInfo(fiberInfo: FiberInfo) {
        try {
            val (arePositiveRawValues, areNegativeRawValues) = fiberInfo.fiberInfoData.sfpProperties
                .filter { it.value.endsWith("dbm", true) }
                .map { it.value.removeSuffix(" dBm") }
                .map { it.toDouble() }
                .partition { it > 0.0 }

            // Only the first reading of each group counts, scaled by 1000 and truncated. "-18.5
            // dBm" gives rx -18500 and "2.5 dBm" gives tx 2300… correction: tx 2500. A group with
            // no reading gives 0.
            val rx = areNegativeRawValues.firstOrNull()?.let { (it * 1000).toInt() } ?: 0
            val rxPower = rx
            val tx = arePositiveRawValues.firstOrNull()?.let { (it * 1000).toInt() } ?: 0
            val txPower = tx
            gponInfo = AgGponInfo(true, true, rxPower, txPower)
        } catch (e: Exception) {
            Logger.error("Fiber info parsing error")
            gponInfo = AgGponInfo(true, false, 0, 0)
        }
    }

    /**
     * Marks each associated Wi-Fi device as connected and fills its signal, access point, link
     * and, for some APs, data rate. A device first seen here is created through findOrCreateHost
     * with only these fields set.
     */
    fun parseWifiHostsInfo(xml: String) {
        try {
            // A non-strict read ignores XML elements the class doesn't map. A read failure leaves
            // every host unchanged. A failure partway through the loop keeps updates to hosts
            // already handled and skips the rest. The failure is logged.
            val hosts = Persister().read(LuaWifiHosts::class.java, xml, false).hostList

            hosts.forEach { host ->
                val hostInfo = findOrCreateHost(host.macAddress)
                val channel = host.channel?.toIntOrNull()
                val isGuest = (host.guest ?: "") == "1"
                // Access point index from the channel band and the guest flag
                val ap = when {
                    // Channels 1 to 13 give the odd APs 1 and 3, and channels above 13 give the
                    // even APs 2 and 4. For example, channel 36 on a guest device gives AP 4,
                    // while a non-numeric, zero or negative channel gives 0.
                    channel == null -> 0
                    (channel in 1..13) && !isGuest -> 1
                    (channel > 13) && !isGuest -> 2
                    (channel in 1..13) && isGuest -> 3
                    (channel > 13) && isGuest -> 4
                    else -> 0
                }

                // Overwrites hostActive and interfaceLink without checking, so running this after
                // parseHostsInfo marks every listed Wi-Fi device connected and replaces its link.
                hostInfo.hostActive = "Connesso"
                hostInfo.interfaceType = "Wi-Fi"
                // Polynomial conversion of the reported signal strength
                hostInfo.signalStrength = host.signalStrength.toDoubleOrNull()
                    ?.let { it * 3.6966 + (it.pow(3) * 0.0004 - it.pow(2) * 0.0645) - 142.77 }
                    ?.toInt() ?: 0
                // Through the conversion above, a reported 50 gives 184.83 + 50 - 161.25 - 142.77
                // = -69.19, truncated to -69. A non-numeric value gives 0. The link here is built
                // from "Wi-Fi" and the AP number as text.
                hostInfo.interfaceLink = Modems.validateSetInterfaceLayerValue("Wi-Fi", ap.toString(), null)
                hostInfo.associatedDeviceAP = ap
                // The data rate is set only for the 5 GHz APs 2 and 4, with speed passed as both
                // rate arguments. A non-numeric speed counts as 0.
                if (ap == 2 || ap == 4) {
                    hostInfo.dataRate = ModemResponseMapper.toDataRateLevel(
                        WifiBand.GHz5,
                        host.speed.toIntOrNull() ?:  0,
                        host.speed.toIntOrNull() ?:  0
                    )
                }
            }
        } catch (e: Exception) {
            Logger.error("Wifi hosts info parsing error")
        }
    }

    /**
     * Finds the channel with this exact BSSID, or creates one with it and appends it to
     * wifiChannels. Later calls with the same BSSID return the same object.
     */
    fun getWifiChannel(wifibssid: String): WiFiChannel =
        wifiChannels.find { it.bssid == wifibssid }
            ?: WiFiChannel().apply {
                bssid = wifibssid
                wifiChannels.add(this)
            }

    /**
     * Widens the stored rates to Long before multiplying by 1000, so 300 becomes 300000 with no
     * Int overflow for large rates. The authorization state is always set true.
     */
    fun getAssociatedDevice(host: AGHostInfo): WLANConfiguration.AssociatedDevice {
        return WLANConfiguration.AssociatedDevice().apply {
            macAddress = host.macAddress
            lastDownlinkRate = host.lastDownlinkRate.toLong() * 1000
            lastUplinkRate = host.lastUplinkRate.toLong() * 1000
            signalStrength = host.signalStrength
            isAuthState = true
        }
    }

    /**
     * Fills name, address, activity, rates and interface for every listed host, merging by MAC
     * with any Wi-Fi data already stored. Like parseWifiHostsInfo, it parses non-strictly and logs
     * instead of throwing, keeping updates made before a failure.
     */
    fun parseHostsInfo(xml: String) {
        try {
            val hosts = Persister().read(LuaHosts::class.java, xml, false).hostList

            hosts.forEach { host ->
                val hostInfo = findOrCreateHost(host.macAddress)

                hostInfo.hostName = host.hostname
                hostInfo.ipAddress = host.ipAddress
                // Only "1" means active; any other value, including a missing element, gives "Non
                // connesso".
                hostInfo.hostActive = if (host.active == "1") "Connesso" else "Non connesso"
                hostInfo.addressSource = "-"
                // Upload and download rates both take the single speed value, and a non-numeric
                // speed gives 0.
                hostInfo.lastUplinkRate = host.speed.toIntOrNull() ?: 0
                hostInfo.lastDownlinkRate = host.speed.toIntOrNull() ?: 0

                when (host.interfaceType) {
                    "802.11" -> {
                        hostInfo.interfaceType = "Wi-Fi"
                        // Keeps an interface link already set, such as the AP-specific one written
                        // by parseWifiHostsInfo, and fills in a generic Wi-Fi link only when none
                        // exists.
                        if (hostInfo.interfaceLink.isNullOrEmpty()) {
                            hostInfo.interfaceLink = Modems.validateSetInterfaceLayerValue("Wi-Fi", null, null)
                        }
                    }
                    "Ethernet" -> {
                        hostInfo.interfaceType = "Ethernet"
                        // Ethernet hosts always get a link built from their port, replacing any
                        // earlier value.
                        hostInfo.interfaceLink =
                            Modems.validateSetInterfaceLayerValue("Ethernet", host.port, null)
                    }
                    else -> {
                        // Any other interface type, including a missing element, is labelled "Non
                        // disponibile" with port "0".
                        hostInfo.interfaceType = "Non disponibile"
                        hostInfo.interfaceLink = Modems.validateSetInterfaceLayerValue(null, "0", null)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error("Hosts info parsing error")
        }
    }

    /**
     * There is no try block here, unlike the XML parsers, so a Gson parse error reaches the
     * caller. Each call appends one AGUsbInfo per settings entry, with an empty class and sharing
     * address.
     */
    fun parseUsbInfo(json: String) {
        val usbList = com.google.gson.Gson().fromJson(json, LuaUsb::class.java)

        usbList.usbList.forEach { usb ->
            val usbx = AGUsbInfo()
            usbx.deviceClass = ""
            usbx.deviceSharingAddress = ""
            usbx.version = usb.conntype
            usbx.manufacturer = usb.vendor
            usbx.usbDeviceDescription = usb.name
            // A device is classed as "Printer" only when printer sharing is on and its model
            // starts with printerName, ignoring case. parsePrinterAvailable and parsePrinterName
            // must therefore run first for this check to see their values.
            if (printerSharingServiceStatus) if (usb.model.startsWith(printerName, true)) usbx.deviceClass =
                "Printer"

            this.usbList.add(usbx)
        }
    }

    /**
     * Turns printer sharing on only for a settings value of exactly "1". When Gson returns null,
     * as it does for empty input, the flag keeps its value.
     */
    fun parsePrinterAvailable(json: String) {
        val luaGeneric = com.google.gson.Gson().fromJson(json, LuaGeneric::class.java)
        if (luaGeneric != null) {
            printerSharingServiceStatus = (luaGeneric.value == "1")
        }
    }

    /**
     * Stores the settings string that parseUsbInfo uses as the model prefix marking a printer. A
     * null parse result leaves the name unchanged.
     */
    fun parsePrinterName(json: String) {
        val luaGeneric = com.google.gson.Gson().fromJson(json, LuaGeneric::class.java)
        if (luaGeneric != null) {
            printerName = luaGeneric.value
        }
    }

    /**
     * Needs at least two settings entries; with fewer, voip stays as it was. If both display names
     * are empty, VoIP is marked neither configured nor enabled and the lines are left untouched.
     */
    fun parseVoipInfo(json: String) {
        val voipx = com.google.gson.Gson().fromJson(json, LuaVoip::class.java)
        if (voipx.voipList.size > 1) {
            if (voipx.voipList[0].displayname.isEmpty() && voipx.voipList[1].displayname.isEmpty()) {
                voip.isVoipConfigured = false
                voip.isVoipEnabled = false
                return
            }

            // A line counts as up when its connect value is exactly "2". fxs1 always takes the
            // first entry.
            getVoipLine(0)?.let { voipLine ->
                voipLine.isUp = voipx.voipList[0].connect == "2"
                voipLine.number = voipx.voipList[0].displayname
            }
            getVoipLine(1)?.let { voipLine ->
                if (voipx.voipList[1].displayname.isEmpty()) {
                    voipLine.isUp = voipx.voipList[0].connect == "2"
                    voipLine.number = voipx.voipList[0].displayname
                } else {
                    voipLine.isUp = voipx.voipList[1].connect == "2"
                    voipLine.number = voipx.voipList[1].displayname
                }
            }

            voip.isVoipConfigured = true
            // VoIP is enabled when either line is up, read back through getVoipLine after the
            // updates above.
            voip.isVoipEnabled = ((getVoipLine(0)?.isUp == true) || (getVoipLine(1)?.isUp == true))
        }
    }

    override fun makeAndGetVoipInfo(): AgVoipInfo = voip

    /**
     * Index 0 gives fxs1 and 1 gives fxs2. Any other index gives null, which the let blocks in
     * parseVoipInfo skip.
     */
    fun getVoipLine(i: Int): AgVoipInfo.VoipLine? {
        return when (i) {
            0 -> voip.fxs1
            1 -> voip.fxs2
            else -> null
        }
    }

    override fun releaseTempField() {}

    /// Auth
    @Root(name = "SessionInfo", strict = false)
    data class LuaAuth(@field:Element(name = "SID") var sid: String = "", @field:Element(name = "Challenge") var challenge: String = "")

    /// Hosts
    @Root(name = "List", strict = false)
    data class LuaHosts(@field:ElementList(entry = "Item", inline = true, required = false) var hostList: List<HostDetail> = ArrayList()) {
        /**
         * One Item of the host list. Every element is optional, so a missing one keeps its
         * empty-string default, and parseHostsInfo reads it as such.
         */
        data class HostDetail(
            @field:Element(name = "Index", required = false) private var index : String = "",
            @field:Element(name = "IPAddress", required = false) var ipAddress : String = "",
            @field:Element(name = "MACAddress", required = false) var macAddress : String = "",
            @field:Element(name = "Active", required = false) var active : String = "",
            @field:Element(name = "HostName", required = false) var hostname : String = "",
            @field:Element(name = "InterfaceType", required = false) var interfaceType : String = "",
            @field:Element(name = "X_AVM-DE_Port", required = false) var port :String = "",
            @field:Element(name = "X_AVM-DE_Speed", required = false) var speed :String = "",
            @field:Element(name = "X_AVM-DE_UpdateAvailable", required = false) private var updateAvailable :String = "",
            @field:Element(name = "X_AVM-DE_UpdateSuccessful", required = false) private var updateSuccessful :String = "",
            @field:Element(name = "X_AVM-DE_InfoURL", required = false) private var infoUrl :String = "",
            @field:Element(name = "X_AVM-DE_Model", required = false) private var model :String = "",
            @field:Element(name = "X_AVM-DE_URL", required = false) private var url :String = "",
            @field:Element(name = "X_AVM-DE_Guest", required = false) private var guest :String = "",
        )
    }

    /// Wifi Hosts
    @Root(name = "List", strict = false)
    data class LuaWifiHosts(@field:ElementList(entry = "Item", inline = true, required = false) var hostList: List<WifiHostDetail> = ArrayList()) {
        /**
         * One associated Wi-Fi device. Missing elements stay empty strings, which
         * parseWifiHostsInfo turns into AP 0 and a signal of 0.
         */
        data class WifiHostDetail(
            @field:Element(name = "AssociatedDeviceIndex", required = false) private var index: String = "",
            @field:Element(name = "AssociatedDeviceIPAddress", required = false) private var ipAddress : String = "",
            @field:Element(name = "AssociatedDeviceMACAddress", required = false) var macAddress : String = "",
            @field:Element(name = "AssociatedDeviceAuthState", required = false) private var authState : String = "",
            @field:Element(name = "X_AVM-DE_Speed", required = false) var speed: String = "",
            @field:Element(name = "X_AVM-DE_SignalStrength", required = false) var signalStrength: String = "",
            @field:Element(name = "AssociatedDeviceChannel", required = false) var channel: String = "",
            @field:Element(name = "AssociatedDeviceGuest", required = false) var guest: String = ""
        )
    }

    /// Usb
    data class LuaUsb(@field:SerializedName("settings") val usbList: List<UsbDetail>) {
        /**
         * One USB entry from the settings array; parseUsbInfo reads vendor, model, conntype and
         * name.
         */
        data class UsbDetail(@field:SerializedName("capacity") private val capacity: String, @field:SerializedName("vendor") val vendor: String,
                        @field:SerializedName("model") val model: String, @field:SerializedName("conntype") val conntype: String, @field:SerializedName("_node") private val node: String,
                        @field:SerializedName("status") private val status: String, @field:SerializedName("usbspeed") private val usbspeed: String, @field:SerializedName("serial") private val serial: String,
                        @field:SerializedName("name") val name: String)
    }

    /// Generic
    data class LuaGeneric(@field:SerializedName("settings") val value: String)

    /// Voip
    data class LuaVoip(@field:SerializedName("settings") val voipList: List<VoipDetail>) {
        /**
         * One VoIP entry from the settings array; parseVoipInfo reads only connect and
         * displayname.
         */
        data class VoipDetail(@field:SerializedName("_node") private val node: String, @field:SerializedName("outboundproxy") private val outboundproxy: String,
                         @field:SerializedName("activated") private val activated: String, @field:SerializedName("connect") val connect: String, @field:SerializedName("usbspeed") private val usbspeed : String, @field:SerializedName("displayname") val displayname: String)
    }

    companion object {
        /** What getUpstreamPower hands ifDslOrEmpty: the DSL upstream power, "" when unknown. */
        @JvmStatic
        fun upstreamPowerOrEmpty(response: FritzboxResponse): String = response.upstreamPower.orEmpty()
    }
}
