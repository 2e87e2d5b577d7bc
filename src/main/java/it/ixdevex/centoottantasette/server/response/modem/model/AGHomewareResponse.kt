/*
 * Maps a modem's JSON parameter dump onto the values the AGResponse getters return. The dump's
 * "response" object is keyed by dotted data-model paths such as "Device.DSL.Line.1.", and every
 * leaf is an object holding a "value" string. The companion's parse builds the instance:
 * TopLevelDeserializer unwraps "response" and Gson fills the @SerializedName fields, then USB,
 * GPON, VoIP, Ethernet and backup-LTE state is derived. The parseAndSet… methods, parseWifi and
 * parseEasyMeshInfo then fold in further payloads, each writing private fields of this same
 * instance. Order matters: parse fills ethernetInfos for parseAndSetHosts, parseAndSetHosts fills
 * the hosts and client paths that parseWifi reads, and parseWifi fills the channels and mesh
 * fields that parseEasyMeshInfo reads.
 */
package it.ixdevex.centoottantasette.server.response.modem.model

import it.ixdevex.centoottantasette.util.TriStateUtils

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.SparseArray
import androidx.compose.foundation.text.input.internal.ModemFieldHelpers
import app.discovery.StringSupplier
import app.helpers.DataUtils
import logging.Logger
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import it.ixdevex.centoottantasette.util.TriState
import java.io.Serializable
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONObject
import com.google.gson.annotations.SerializedName

/**
 * Each annotated field takes one path prefix of the response object and binds it to a small holder
 * class of Value leaves. A path absent from the payload leaves its field null, or at its initial
 * value when it has one. The fields under "Private" carry no annotation and are never present in
 * the payload, so they keep their initial values until the parse and parseAndSet methods overwrite
 * them.
 */
class AGHomewareResponse : AGResponse(), Serializable {

    //    xDSL
    @SerializedName("Device.DSL.Line.1.")
    private var dslLine: DSLLine? = null

    /**
     * Source of the two current line rates that getVelocitaMaxDownload and getVelocitaMaxUpload
     * return as raw strings.
     */
    @SerializedName("Device.DSL.Channel.1.")
    private var dslChannel: DSLChannel? = null

    /**
     * Read by getUPnPDeviceMediaServer and getUPnPIGD; a missing section makes both report through
     * their null paths.
     */
    @SerializedName("Device.UPnP.Device.")
    private var uPnPDevice: UPnPDevice? = null

    //    DEVICE
    @SerializedName("Device.DeviceInfo.")
    private var deviceInfo: DeviceInfo? = null

    /**
     * Only its interface count is read, by parse, to decide whether backup LTE is present before
     * any dedicated backup-LTE payload arrives.
     */
    @SerializedName("Device.Cellular.")
    private var deviceCellular: DeviceCellular? = null

    //    Ethernet
    @SerializedName("Device.Ethernet.")
    private var ethernet: Ethernet? = null

    //    Wi-Fi SSID1
    @SerializedName("Device.WiFi.SSID.1.")
    private var wifiSSID1: WifiSSID? = null

    //    Wi-Fi AP
    @SerializedName("Device.WiFi.AccessPoint.1.")
    private var wifiAccessPoint1: WifiAccessPoint? = null

    //    Wi-Fi Radio
    @SerializedName("Device.WiFi.Radio.1.")
    private var wifiRadio1: WifiRadio? = null

    //    Wi-Fi Security
    @SerializedName("Device.WiFi.AccessPoint.1.Security.")
    private var wifiAccessPointSecurity1: WifiAccessPointSecurity? = null

    //    Wi-Fi SSID2
    @SerializedName("Device.WiFi.SSID.2.")
    private var wifiSSID2: WifiSSID? = null

    //    Wi-Fi AP
    @SerializedName("Device.WiFi.AccessPoint.2.")
    private var wifiAccessPoint2: WifiAccessPoint? = null

    //    Wi-Fi Radio
    @SerializedName("Device.WiFi.Radio.2.")
    private var wifiRadio2: WifiRadio? = null

    //    Wi-Fi Security
    @SerializedName("Device.WiFi.AccessPoint.2.Security.")
    private var wifiAccessPointSecurity2: WifiAccessPointSecurity? = null

    //    Wi-Fi SSID3
    @SerializedName("Device.WiFi.SSID.3.")
    private var wifiSSID3: WifiSSID? = null

    //    Wi-Fi AP
    @SerializedName("Device.WiFi.AccessPoint.3.")
    private var wifiAccessPoint3: WifiAccessPoint? = null

    //    Wi-Fi Security
    @SerializedName("Device.WiFi.AccessPoint.3.Security.")
    private var wifiAccessPointSecurity3: WifiAccessPointSecurity? = null

    //    Wi-Fi SSID4
    @SerializedName("Device.WiFi.SSID.4.")
    private var wifiSSID4: WifiSSID? = null

    //    Wi-Fi AP
    @SerializedName("Device.WiFi.AccessPoint.4.")
    private var wifiAccessPoint4: WifiAccessPoint? = null

    //    Wi-Fi Security
    @SerializedName("Device.WiFi.AccessPoint.4.Security.")
    private var wifiAccessPointSecurity4: WifiAccessPointSecurity? = null

    //    Wi-Fi SSID5
    @SerializedName("Device.WiFi.SSID.5.")
    private var backhaulChannelInfo: BackhaulChannelInfo? = null

    //    Wi-Fi AP
    @SerializedName("Device.WiFi.AccessPoint.5.")
    private var wifiAccessPoint5: WifiAccessPoint? = null

    //    Optical Interface
    @SerializedName("Device.Optical.Interface.1.")
    private var opticalInterface: OpticalInterface? = null

    //    Telefonia
    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.SIP.")
    private var voiceServiceSIP: VoiceServiceSIP? = null

    //    FXS 1
    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.Line.1.")
    private var voiceServiceLine1: VoiceServiceLine? = null

    /**
     * Its URI becomes the number of the first FXS line in buildVoipInfo.
     */
    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.Line.1.SIP.")
    private var voiceServiceLine1SIP: VoiceServiceLineSIP? = null

    //    FXS 2
    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.Line.2.")
    private var voiceServiceLine2: VoiceServiceLine? = null

    @SerializedName("Device.Services.VoiceService.1.VoiceProfile.1.Line.2.SIP.")
    private var voiceServiceLine2SIP: VoiceServiceLineSIP? = null

    //    USB HOSTS
    @SerializedName("Device.USB.USBHosts.")
    private var usbHosts: Hosts? = null

    //    USB PORT

    @SerializedName("Device.USB.Port.1.")
    private var usbPort1: USBPort? = null

    @SerializedName("Device.USB.Port.2.")
    private var usbPort2: USBPort? = null

    //    Host LAN
    @SerializedName("Device.Hosts.")
    private var hosts: Hosts? = null

    //    IPERF
    @SerializedName("Device.X_000E50_Iperf.")
    private var wifiTest: WifiTest? = null

    /**
     * Supplies the controller and agent enabled flags that parseEasyMeshInfo combines into the
     * mesh enabled state and the band-steering override.
     */
    @SerializedName("Device.WiFi.MultiAP.")
    private var x_000E50_Info: X_000E50_Info? = null

    /**
     * Starts as an empty holder rather than null, so isWanEthernetUp can always read status. When
     * the key is missing the inner value stays null and the "Up" comparison is simply false.
     */
    @SerializedName("Device.Ethernet.Interface.5.")
    private val ethernetInterface5 = EthernetInterface()

    /**
     * Filled by parseAndSetAcotel from a separate payload; getAcotelAgent turns it into the enum
     * state.
     */
    @SerializedName("Device.Services.X_IXDEVEX_IT_AcotelAgent.")
    private var acotelAgentStatus: Acotel? = null

    @SerializedName("Device.Services.X_IXDEVEX_IT_AcotelAgent.Enabled")
    private var acotelEnabled: String? = null

    @SerializedName("Device.Services.X_IXDEVEX_IT_AcotelAgent.Status")
    private var acotelStatus: String? = null

    //    Private
    private var agUsbInfos: ArrayList<AGUsbInfo> = ArrayList()
    /**
     * Replaced as a whole by parseAndSetHosts. parseWifi uses it as the list of known MAC
     * addresses that a Wi-Fi client must match to be kept.
     */
    private var agHostInfos: ArrayList<AGHostInfo> = ArrayList()
    /**
     * Count of hosts whose active text is "Connesso", recomputed on each parseAndSetHosts call.
     */
    private var activeHostCount: Int = 0
    /**
     * parseWifi replaces this with exactly four channels in index order 1 to 4. parseEasyMeshInfo
     * relies on positions 0 and 1 for its band-steering override.
     */
    private var wifiChannels: ArrayList<WiFiChannel> = ArrayList()
    /**
     * Up to four LAN port entries built by parse in interface order 1 to 4. parseAndSetHosts looks
     * up a wired host's bit rate here at port number minus one.
     */
    private var ethernetInfos: ArrayList<EthernetInfo> = ArrayList()
    /**
     * Rebuilt by buildGponInfo during parse. getProfileTariffario checks isAvailable on it to tell
     * an optical line from no line at all.
     */
    private var agGponInfo: AgGponInfo = AgGponInfo()
    /**
     * Rebuilt by buildVoipInfo during parse; makeAndGetVoipInfo returns this same object without
     * recomputing it.
     */
    private var agVoipInfo: AgVoipInfo = AgVoipInfo()
    /**
     * True only when parseWifi saw AccessPoint 5 "Enabled" and radio 2 "Up"; it is one of three
     * factors in modemEasyMeshEnabled.
     */
    private var meshRadioEnabled: Boolean = false
    /**
     * Clients of AccessPoint 5 collected by parseWifi. parseEasyMeshInfo hands this list reference
     * straight to MeshData.
     */
    private var meshAssociatedDevice: ArrayList<WLANConfiguration.AssociatedDevice> = ArrayList()
    /**
     * Stays null until parseEasyMeshInfo runs. A failure midway through that method can leave it
     * partly filled.
     */
    private var meshData: MeshData? = null
    /**
     * Set to true only by parseAndSetIduData. Once set, getTipoConnessione reports FwaOutdoor and
     * getPPPoEConnectionStatus switches to connectionFwaStatus.
     */
    private var isFwaOutdoor: Boolean = false
    /**
     * A cache that getAcotelAgent overwrites on every call, so it is only current right after that
     * getter runs.
     */
    private var acotelAgent: it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo.AcotelAgent =
        it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo.AcotelAgent.UNAVAILABLE

    //backupLTE
    private val mobileLineStatus = MobileLineStatus()
    /**
     * Stays UNAVAILABLE unless parse finds a positive cellular interface count or
     * parseAndSetBackupLteData runs. The latter always overwrites it with TRUE or FALSE.
     */
    private var backupLTEAvailable: TriState = TriState.UNAVAILABLE
    private var backupLteImei: String = ""
    private var backupLteImsi: String = ""
    /**
     * Starts at FALSE rather than UNAVAILABLE, so a missing SIM payload reads as "no valid SIM".
     */
    private var simStatus: TriState = TriState.FALSE
    /**
     * Written by both parseAndSetPppData and parseAndSetIduData; whichever runs last decides the
     * value.
     */
    private var ipPublic: String = ""
    /**
     * Shares the last-writer rule of ipPublic: PPP data takes the IPCP DNSServers value, and IDU
     * data takes the DHCPv4 client's list.
     */
    private var dnsServer: String = ""
    /**
     * Filled from the non-IPCP entries of the PPP payload and returned by getPPPoEConnectionStatus
     * whenever isFwaOutdoor is false.
     */
    private var connectionStatus: TriState = TriState.UNAVAILABLE
    private var connectionFwaStatus: TriState = TriState.UNAVAILABLE
    /**
     * Paths of the Wi-Fi client entries that parseAndSetHosts found on hosts. parseWifi resolves
     * each path against its own payload to find per-channel clients.
     */
    private var associatedDevicesAddresses: ArrayList<String> = ArrayList()


    /**
     * The state is derived in a fixed order. An absent section gives UNAVAILABLE. An enabled flag
     * that is not "1" or "true" gives DISABLED. Otherwise a Status of exactly "UP" gives ACTIVE,
     * and anything else gives INACTIVE. Example: Enabled "1" with Status "Up" is INACTIVE, because
     * the match is case-sensitive.
     */
    override fun getAcotelAgent(): it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo.AcotelAgent {
        acotelAgent = if (acotelAgentStatus != null) {
            when {
                // Checked before the status, so a disabled agent reports DISABLED even when its
                // Status reads "UP".
                !acotelAgentStatus!!.acotelEnabled.asBoolean() -> it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo.AcotelAgent.DISABLED
                "UP" == (acotelAgentStatus!!.acotelStatus.value) -> it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo.AcotelAgent.ACTIVE
                else -> it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo.AcotelAgent.INACTIVE
            }
        } else it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo.AcotelAgent.UNAVAILABLE
        // The result is also stored in acotelAgent before it is returned.
        return acotelAgent
    }

    /**
     * Returns this instance's own SSID.5 section as it was parsed. parseEasyMeshInfo reads the
     * same section from the separately parsed mesh payload instead.
     */
    fun getBackhaulChannelInfo(): BackhaulChannelInfo? {
        return backhaulChannelInfo
    }

    //MOBILE BACKUP
    override fun getBackupLte(): TriState {
        return backupLTEAvailable
    }

    override fun getBackupLteImei(): String {
        return backupLteImei
    }

    override fun getBackupLteImsi(): String {
        return backupLteImsi
    }

    override fun getBackupSimStatus(): TriState {
        return simStatus
    }

    override fun getDnsServer(): String {
        return dnsServer
    }

    /**
     * A missing DSL line or value becomes "" before ifDslOrEmpty receives it; the same pattern
     * applies to the other five line measurements.
     */
    override fun getDownstreamAttenuation(): String {
        return ifDslOrEmpty { dslLine?.downstreamAttenuation?.asString() ?: "" }
    }

    override fun getDownstreamNoiseMargin(): String {
        return ifDslOrEmpty { dslLine?.downstreamNoiseMargin?.asString() ?: "" }
    }

    override fun getDownstreamPower(): String {
        return ifDslOrEmpty { dslLine?.downstreamPower?.asString() ?: "" }
    }

    override fun getEthernetInfos(): ArrayList<EthernetInfo> {
        return ethernetInfos
    }

    override fun getGponInfo(): AgGponInfo {
        return agGponInfo
    }

    override fun getHardwareVersion(): String {
        return deviceInfo?.hardwareVersion?.asString() ?: ""
    }

    override fun getHosts(): ArrayList<AGHostInfo> {
        return agHostInfos
    }

    override fun getIpPubblico(): String {
        return ipPublic
    }

    override fun getLanMacAddress(): String {
        return ""
    }

    override fun getManufacturer(): String {
        return deviceInfo?.manufacturer?.asString() ?: ""
    }

    override fun getMeshData(): MeshData? {
        return meshData
    }

    override fun getMobileLineStatus(): MobileLineStatus {
        return mobileLineStatus
    }

    override fun getModelName(): String {
        return deviceInfo?.modelName?.asString() ?: ""
    }

    /**
     * UpTime is read as an Int and widened to Long; with no DeviceInfo section the result is 0.
     */
    override fun getModemUpTimeinSecs(): Long {
        return deviceInfo?.upTime?.asInt()?.toLong() ?: 0L
    }

    /**
     * FWA outdoor devices report a separate status field; all others use the PPP status parsed by
     * parseAndSetPppData.
     */
    override fun getPPPoEConnectionStatus(): TriState {
        return if (isFwaOutdoor) connectionFwaStatus else connectionStatus
    }

    /**
     * The branches are tried in order: an FWA connection type gives "FWA", a DSL line with
     * LinkStatus exactly "Up" gives a profile from StandardUsed plus the vendor or standard
     * current profile, and otherwise the optical branch decides.
     */
    override fun getProfileTariffario(): String {
        return if (getTipoConnessione() == ConnectionType.FwaIndoor || getTipoConnessione() == ConnectionType.FwaOutdoor) {
            "FWA"
        } else when {
            "Up" == dslLine?.linkStatus?.value -> makeDslProfile(
                dslLine!!.standardUsed.asString(),
                (dslLine!!.currentProfileX ?: dslLine!!.currentProfile).asString()
            )!!
            // "" is returned only when three things hold at once: no optical interface is present,
            // PPP is not TRUE, and WAN Ethernet is down. If any one of them fails, opticalProfile
            // supplies the text.
            !agGponInfo.isAvailable() && TriState.TRUE != connectionStatus && !isWanEthernetUp() -> ""
            else -> opticalProfile()
        }
    }

    override fun getProvisioningCode(): String {
        return deviceInfo?.provisioningCode?.asString() ?: ""
    }

    override fun getSerialNumber(): String {
        return deviceInfo?.serialNumber?.asString() ?: ""
    }

    override fun getSoftwareVersion(): String {
        return deviceInfo?.softwareVersion?.asString() ?: ""
    }

    /**
     * Management status is reported as the same value as the PPPoE connection status.
     */
    override fun getTelegestioneStatus(): TriState {
        return getPPPoEConnectionStatus()
    }

    /**
     * Decided in order: FWA outdoor first, then a DSL LinkStatus of exactly "Up", then the
     * Ethernet fallbacks below.
     */
    override fun getTipoConnessione(): ConnectionType {
        return if (isFwaOutdoor)
            ConnectionType.FwaOutdoor
        else when {
            "Up" == dslLine?.linkStatus?.value -> ConnectionType.Xdsl
            // With PPP not TRUE, a missing Ethernet section or a lan/wan mode flag of "1" or
            // "true" gives Unknown. Example: mode "0" with PPP down gives Ethernet, while PPP TRUE
            // gives Ethernet whatever the mode is.
            !getPPPoEConnectionStatus().isTrue() && (ethernet?.mode == null || ethernet!!.mode.asBoolean()) -> ConnectionType.Unknown
            else -> ConnectionType.Ethernet
        }
    }

    override fun getUPnPDeviceMediaServer(): TriState {
        return TriState.of(uPnPDevice?.mediaServer?.value)
    }

    override fun getUPnPIGD(): TriState {
        // Only the four exact texts "0", "1", "true" and "false" are mapped. A missing section or
        // any other text, such as "Enabled", gives UNAVAILABLE.
        return when (uPnPDevice?.igd?.asString()) {
            "0" -> TriState.FALSE
            "1" -> TriState.TRUE
            "true" -> TriState.TRUE
            "false" -> TriState.FALSE
            else -> TriState.UNAVAILABLE
        }
    }

    override fun getUSBSharingServiceStatus(): String {
        return ""
    }

    override fun getUpstreamAttenuation(): String {
        return ifDslOrEmpty { dslLine?.upstreamAttenuation?.asString() ?: "" }
    }

    override fun getUpstreamNoiseMargin(): String {
        return ifDslOrEmpty { dslLine?.upstreamNoiseMargin?.asString() ?: "" }
    }

    override fun getUpstreamPower(): String {
        return ifDslOrEmpty { dslLine?.upstreamPower?.asString() ?: "" }
    }

    override fun getUsbDevices(): ArrayList<AGUsbInfo> {
        return agUsbInfos
    }

    override fun getVelocitaMaxDownload(): String {
        return dslChannel?.downstreamRate?.asString() ?: ""
    }

    override fun getVelocitaMaxUpload(): String {
        return dslChannel?.upstreamRate?.asString() ?: ""
    }

    override fun getWiFiChannels(): ArrayList<WiFiChannel> {
        return wifiChannels
    }

    override fun getWifiTestStatus(): TriState {
        // Only an exact "Enabled" status counts as TRUE; a missing test section counts the same as
        // any other text.
        return TriStateUtils.fromBoolean("Enabled" == wifiTest?.status?.value)
    }

    override fun getWins(): String? {
        return null
    }

    /**
     * Needs Ethernet interface 5 to report "Up" and the lan/wan mode flag to be absent or not
     * "1"/"true". Example: status "Up" with mode "0" gives true, and mode "1" gives false. This is
     * the mirror of the Unknown rule in getTipoConnessione.
     */
    override fun isWanEthernetUp(): Boolean {
        return "Up" == ethernetInterface5.status.value && (ethernet?.mode?.value == null || !ethernet!!.mode.asBoolean())
    }

    override fun makeAndGetVoipInfo(): AgVoipInfo {
        return agVoipInfo
    }

    /**
     * Status "NotPresent" means not available and not up. "Up" or "OPERATION" means available and
     * up. Any other status, such as "Down", means available but not up. The two levels come from
     * asInt, so non-numeric text becomes 0. With no optical section the shared DEFAULT is used.
     */
    private fun buildGponInfo() {
        agGponInfo = if (opticalInterface != null) {
            val signalLevel = opticalInterface!!.signalLevel.asInt()
            val transmitLevel = opticalInterface!!.transmitLevel.asInt()
            val notPresent = "NotPresent" == opticalInterface!!.status.value
            val up = !notPresent && ("Up" == opticalInterface!!.status.value || "OPERATION" == opticalInterface!!.status.value)
            AgGponInfo(!notPresent, up, signalLevel, transmitLevel)
        } else {
            AgGponInfo.DEFAULT
        }
    }

    private fun buildVoipInfo() {
        agVoipInfo = AgVoipInfo()
        val outboundProxy = voiceServiceSIP!!.outboundProxy.value
        agVoipInfo.setVoipConfigured(!TextUtils.isEmpty(outboundProxy) && outboundProxy != "0.0.0.0")
        if (agVoipInfo.isVoipConfigured()) {
            val fxs1 = agVoipInfo.getFxs1()
            val line1Enable = voiceServiceLine1?.enable?.value ?: ""
            // The comparison ignores case and a null status counts as down, so "UP" and "up" both
            // mark the line up.
            fxs1.setUp(voiceServiceLine1!!.status.value != null && voiceServiceLine1!!.status.value.equals("Up", true))
            fxs1.setNumber(voiceServiceLine1SIP!!.uri.asString())
            val fxs2 = agVoipInfo.getFxs2()
            val line2Enable = voiceServiceLine2?.enable?.value ?: ""
            // The second line mirrors the first one when it is not enabled
            if (voiceServiceLine2!!.enable.asString() == "Enabled") {
                // asString turns a missing status into "", which never matches "Up".
                fxs2.setUp(voiceServiceLine2!!.status.asString().equals("Up", true))
                fxs2.setNumber(voiceServiceLine2SIP!!.uri.asString())
            } else {
                fxs2.setUp(fxs1.isUp())
                fxs2.setNumber(fxs1.getNumber())
            }
            // Enabled if either line reads exactly "Enabled"; a missing Enable value counts as "".
            agVoipInfo.setVoipEnabled(line1Enable == "Enabled" || line2Enable == "Enabled")
            // This overrides the proxy-based flag set above. Configured stays true unless both
            // lines read exactly "Disabled", and a missing value counts as not "Disabled".
            agVoipInfo.setVoipConfigured(line1Enable != "Disabled" || line2Enable != "Disabled")
        }
    }

    /**
     * The payload is parsed as a full response only to take its nested agent section. If parsing
     * fails the error is logged and the previous acotelAgentStatus is kept.
     */
    fun parseAndSetAcotel(acotelResponse: String?) {
        try {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(AGHomewareResponse::class.java, TopLevelDeserializer())

            acotelAgentStatus =
                builder.create().fromJson(acotelResponse, AGHomewareResponse::class.java).acotelAgentStatus

        } catch (e: Exception) {
            Logger.error(e, "AGHomewareResponse, parse acotel error")
        }
    }

    /**
     * The four backup-LTE fields are overwritten in sequence. An exception partway through leaves
     * the earlier fields updated and the rest unchanged.
     */
    fun parseAndSetBackupLteData(backupLTEResponse: String?) {
        try {

            val builder = GsonBuilder()
            builder.registerTypeAdapter(BackupLteData::class.java, TopBackupLTEResponseDeserializer())
            val backupLteData = builder.create().fromJson(backupLTEResponse, BackupLteData::class.java)

            // The Kotlin ignore-case equals accepts a null receiver and returns false. Example:
            // status "up" gives TRUE, and a missing interface gives FALSE. This replaces any TRUE
            // that parse set from the interface count.
            backupLTEAvailable = TriStateUtils.fromBoolean(backupLteData.deviceCellularInterface?.status?.value.equals("Up", true))
            backupLteImei = backupLteData.deviceCellularInterface?.imei?.value ?: ""
            // The SIM counts as valid only for "Valid" in any letter case; a missing USIM section
            // gives FALSE.
            simStatus = TriStateUtils.fromBoolean(backupLteData.deviceCellularInterfaceUSIM?.status?.value.orEmpty().equals("Valid", true))
            backupLteImsi = backupLteData.deviceCellularInterfaceUSIM?.imsi?.value ?: ""

        } catch (e: Exception) {
            Logger.error(e, "AGHomewareResponse, parse BackupLTE error")
        }
    }

    /**
     * Unlike the other parseAndSet methods this one has no catch, so malformed JSON or a missing
     * "response" object propagates to the caller.
     */
    fun parseAndSetHosts(hostsResponse: String?) {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(AGHomewareResponse::class.java, TopLevelDeserializer())
        val gson =  builder.create()

        val json = gson.fromJson(
            hostsResponse,
            JsonObject::class.java
        )
        val response: JsonObject = json.get("response").asJsonObject

        val hostLan = ArrayList<Host>()

        // Matches quoted keys of the form "Device.Hosts.Host.N."; group 1 is the key without its
        // quotes. The \d* also admits an empty index, and matches come in the order the keys
        // appear in the serialized text.
        val pattern = Pattern.compile("\"(Device\\.Hosts\\.Host\\.\\d*\\.)\"")

        // The response object is serialized back to text so the regex can see the quoted key
        // names.
        val matcher = pattern.matcher(response.toString())
        while (matcher.find()) {
            // A match that came from inside a string value rather than from a key finds no member,
            // so the lookup gives null and is skipped.
            val host = response.get(matcher.group(1))
            if (host!= null) {
                val h: Host = gson.fromJson(
                    host.toString(),
                    Host::class.java
                )
                // Hosts with no MAC address are dropped before any AGHostInfo is built.
                if (!h.physAddress.value.isNullOrEmpty())
                    hostLan.add(h)
            }
        }
        val hosts = ArrayList<AGHostInfo>()
        var activeHost = 0
        for (h in hostLan) {
            val agHostInfo = AGHostInfo()
            agHostInfo.setMACAddress(h.physAddress.asString())
            agHostInfo.setHostName(h.hostName.asString())
            agHostInfo.setIPAddress(h.ipAddress.asString())
            // The active flag becomes "Connesso" only for "1" or "true"; the active count below
            // compares against this exact text.
            agHostInfo.setHostActive(if (h.active.asBoolean()) "Connesso" else "Non connesso")
            agHostInfo.setHostInterfaceType(h.interfaceType.asString().lowercase(Locale.getDefault()))
            // The interface path is lowercased so the "ethernet", "wifi" and "interface." checks
            // match regardless of the case the modem uses.
            val interfaceLink = h.layer1Interface.asString().lowercase(Locale.getDefault())
            when {
                interfaceLink.contains("ethernet") -> {
                    agHostInfo.setInterfaceType("Ethernet")
                    var interfaceLinkValue = "0"
                    // The last 11 characters are exactly "interface.N" for a one-digit N. Example:
                    // "device.ethernet.interface.3" gives "interface.3". Paths without
                    // "interface." keep the link value "0".
                    if (interfaceLink.contains("interface.")) {
                        val substring = interfaceLink.substring(interfaceLink.length - 11)
                        interfaceLinkValue = Modems.getNumericValueOnEndPath(substring, "interface.").toString()
                    }
                    agHostInfo.setInterfaceLink(
                        Modems.validateSetInterfaceLayerValue("Ethernet", interfaceLinkValue, null)
                    )

                    // The port number is the last character of the layer 1 interface
                    agHostInfo.setCurrentBitRate(kotlin.runCatching {
                        // Example: a path ending in "3" gives port 2 and reads ethernetInfos[2]. A
                        // non-digit last character, or a port beyond the entries parse built,
                        // makes runCatching fall back to "".
                        val port = Integer.parseInt(interfaceLink.takeLast(1)) - 1
                        ethernetInfos[port].currentBitRate
                    }.getOrDefault(""))
                }
                // Wi-Fi hosts contribute their client entry path to associatedDevicesAddresses,
                // which parseWifi later resolves; empty paths are not recorded.
                interfaceLink.contains("wifi") -> {
                    val associatedDeviceAddress = h.associatedDevice.asString()
                    if (associatedDeviceAddress.isNotEmpty()) {
                        this.associatedDevicesAddresses.add(associatedDeviceAddress)
                    }
                    agHostInfo.setInterfaceType("Wi-Fi")
                    agHostInfo.setAssociatedDeviceAP(
                        Modems.getNumericValueOnEndPath(
                            associatedDeviceAddress,
                            "Device.WiFi.AccessPoint."
                        )
                    )
                    agHostInfo.setInterfaceLink("Non disponibile")
                }
                else -> {
                    agHostInfo.setInterfaceType("Non disponibile")
                    agHostInfo.setInterfaceLink("Non disponibile")
                }
            }
            agHostInfo.setLayer1Interface(interfaceLink)
            agHostInfo.initNewHost(DataUtils.currentTimeSeconds())
            hosts.add(agHostInfo)
        }
        // The host list is replaced, not merged, so hosts missing from this payload disappear.
        agHostInfos = hosts
// Active host.
        if (!hosts.isNullOrEmpty())
            for (host in hosts)
                if ("Connesso" == host.getHostActive())
                    activeHost ++
        activeHostCount = activeHost

    }


    /**
     * indice selects the DHCPv4 client whose DNS list is read. Example: 2 reads
     * "Device.DHCPv4.Client.2.". A null payload still marks the device as FWA outdoor and sets
     * both ipPublic and dnsServer to "".
     */
    fun parseAndSetIduData(IDUresponse: String?, indice: Int) {
        try {
            val jsonObject = IDUresponse?.let {
                JSONObject(it).getJSONObject("response")
            }
            // Set after the payload has parsed as JSON but before any key is read. A missing key
            // therefore still leaves the FWA outdoor flag on.
            isFwaOutdoor = true
            // The org.json getJSONObject throws when a key is missing. That jumps to the catch,
            // leaving the network name, ipPublic and dnsServer unchanged.
            val ipLease = jsonObject?.getJSONObject("Device.IP.Interface.2.IPv4Address.1.")?.getJSONObject("IPAddress")?.getString("value")

            mobileLineStatus.NetworkName = ""
            ipPublic = ipLease ?: ""
            // If only this DHCP key is missing, ipPublic has already been updated but dnsServer
            // keeps its previous value.
            val dnsServers = jsonObject?.getJSONObject( String.format("Device.DHCPv4.Client.%d.", indice))?.getJSONObject("DNSServers")?.getString("value")
            dnsServer = dnsServers ?: ""

        } catch (e: Exception) {
            Logger.error(e, "AGHomewareResponse, parse IDU error")
        }
    }

    fun parseAndSetIperf(IperfResponse: String?) {
        try {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(AGHomewareResponse::class.java, TopLevelDeserializer())

            wifiTest = builder.create().fromJson(
                IperfResponse,
                AGHomewareResponse::class.java
            ).wifiTest

        } catch (e: Exception) {
            Logger.error(e, "AGHomewareResponse, parse iperf error")
        }
    }

    /**
     * Each top-level entry maps a path to its parameter object. Entries whose name contains "IPCP"
     * in any case give the public IP and DNS, and every other entry gives the connection status.
     * Example: a "...PPP.Interface.1." entry with Status "Up" gives TRUE, and when several
     * non-IPCP entries exist the last one read wins.
     */
    fun parseAndSetPppData(pppResponse: String) {
        try {

            val dataModel = Gson().fromJson(pppResponse, PPPresponse::class.java)
            val response = dataModel.response
            response!!.forEach { (name, status) ->
                        if (name.contains("IPCP", true)) {
                            // The cast chain needs both LocalIPAddress and DNSServers objects. A
                            // missing one throws a cast exception, which the catch logs, and it
                            // stops processing of the remaining entries.
                            ipPublic = ((status["LocalIPAddress"] as JsonObject)["value"] as JsonPrimitive).asString ?: ""
                            dnsServer = ((status["DNSServers"] as JsonObject)["value"] as JsonPrimitive).asString ?: ""
                        } else {
                            connectionStatus = TriStateUtils.fromBoolean(((status["Status"] as JsonObject)["value"] as JsonPrimitive).asString.equals("Up",true))
                        }
                    }

        } catch (e: Exception) {
            Logger.log("AGHomewareResponse, failed getting ppp data:\n $e" )
        }
    }

    //wifi mesh
    @SuppressLint("DefaultLocale")
    fun parseEasyMeshInfo(easyMeshResponse: String) {
        try {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(AGHomewareResponse::class.java, TopLevelDeserializer())
            val gson = builder.create()

            val json = gson.fromJson(
                easyMeshResponse,
                JsonObject::class.java
            )

            // Indexed mesh nodes are looked up by exact key in this object, while the regexes
            // below scan the original text.
            val response: JsonObject = json.get("response").asJsonObject
            val easyMeshResponseData = gson.fromJson(
                easyMeshResponse,
                AGHomewareResponse::class.java
            )

            // MeshData is assigned before it is filled, so an exception later in the method leaves
            // a partial object that getMeshData returns.
            meshData = MeshData()
            meshData!!.modemEasyMeshSSID = easyMeshResponseData!!.backhaulChannelInfo!!.ssid.value
            meshData!!.modemEasyMeshBSSID = easyMeshResponseData.backhaulChannelInfo!!.bssid.value
            meshData!!.modemEasyMeshLowerLayers = easyMeshResponseData.backhaulChannelInfo!!.lowerLayers.value
            meshData!!.modemEasyMeshStatus = easyMeshResponseData.backhaulChannelInfo!!.status.value

             // The mesh counts as enabled only when the controller and agent flags are both
             // "1"/"true" and the backhaul radio check from parseWifi passed.
             meshData!!.modemEasyMeshEnabled = easyMeshResponseData.x_000E50_Info!!.x_000E50_ControllerEnabled.asBoolean()
                     && easyMeshResponseData.x_000E50_Info!!.x_000E50_AgentEnabled.asBoolean()
                     && meshRadioEnabled
             // The list reference is shared, so later changes to meshAssociatedDevice through this
             // object are seen by both.
             meshData!!.modemApAssociatedDevice = this.meshAssociatedDevice

            val repeaterAPDevices = ArrayList<Int>()
            // The lookbehind and lookahead keep only keys that end right after the device index.
            // Example: "Device.WiFi.MultiAP.APDevice.2." yields 2, while "...APDevice.2.Radio.1."
            // does not match because ".R" follows the 2.
            val pattern = Pattern.compile("(?<=APDevice\\.)(\\d+)(?=\\.\")")
            val matcher = pattern.matcher(easyMeshResponse)
            var matchfound = matcher.find(0)
            while (matchfound) {
                repeaterAPDevices.add(matcher.group().toInt())
                matchfound = matcher.find(matcher.end())
            }
            // parseWifi fills wifiChannels in channel order, so positions 0 and 1 hold the first
            // and second channels. With an empty list this throws, and the outer catch ends the
            // parse.
            if (wifiChannels[0].getBandSteeringStatus() != TriState.TRUE
                && easyMeshResponseData.x_000E50_Info!!.x_000E50_ControllerEnabled.asBoolean()
                && easyMeshResponseData.x_000E50_Info!!.x_000E50_AgentEnabled.asBoolean()
            ) {
                // Both controller and agent being enabled counts as band steering on. Channel 2 is
                // also set because parseWifi gives it channel 1's steering value.
                wifiChannels[0].setBandSteeringStatus(TriState.TRUE)
                wifiChannels[1].setBandSteeringStatus(TriState.TRUE)
            }

            for (deviceIndex in repeaterAPDevices) {
                // Each index comes from a key the regex matched, so this node normally exists; its
                // fields map onto ApDevice.
                val apNode = response[String.format("Device.WiFi.MultiAP.APDevice.%d.", deviceIndex)]
                val ap = gson.fromJson(
                    apNode.toString(),
                    ApDevice::class.java
                )
                // A device without serial number only carries the additional MAC address
                if (ap.serialNumber.value != null && (ap.serialNumber.value ?: "").isEmpty()) {
                    // A SerialNumber key with an empty value takes this branch. An absent key has
                    // a null value, so that device falls to the repeater branch instead.
                    meshData!!.additionalMacAddress = ap.MACAddress.value
                } else {
                    // The modem's own node is recognised by comparing serial numbers without
                    // regard to case. It is still added to repeaterAps below like any other
                    // device.
                    if (ap.serialNumber.value.equals(getSerialNumber(), true)) {
                        meshData!!.modemSerialNumber = ap.serialNumber.value
                    }
                    var repeaterAPData = MeshData.MeshRepeaterAp()
                    repeaterAPData.index = deviceIndex
                    repeaterAPData.backhaulMacAddress = ap.backhaulMACAddress.value
                    repeaterAPData.macAddress= ap.MACAddress.value
                    repeaterAPData.manufacturer = ap.manufacturer.value
                    repeaterAPData.serialNumber = ap.serialNumber.value
                    repeaterAPData.softwareVersion = ap.softwareVersion.value
                    repeaterAPData.linkType =  ap.backhaulLinkType.value
                    repeaterAPData.signalStrength = ModemFieldHelpers.signalDbm(ap.backhaulSignalStrength.asInt())

                    val repeaterAPRadioArray = ArrayList<Int>()
                    // Matches radio indexes directly under this device only. Example: for device
                    // 2, "APDevice.2.Radio.1." yields 1, but "APDevice.2.Radio.1.AP.3." does not
                    // match.
                    val pattern1 = Pattern.compile(String.format("(?<=APDevice\\.%d\\.Radio\\.)(\\d+)(?=\\.\")", deviceIndex))
                    val matcher1 = pattern1.matcher(easyMeshResponse)
                    var matchfound1 = matcher1.find(0)
                    while (matchfound1) {
                        repeaterAPRadioArray.add(matcher1.group().toInt())
                        matchfound1 = matcher1.find(matcher1.end())
                    }
                    for (indexAPRadio in repeaterAPRadioArray) {
                        // Radio indexes that have no matching node are skipped rather than parsed
                        // as empty.
                        val radioAPNode = response[String.format(
                                "Device.WiFi.MultiAP.APDevice.%d.Radio.%d.",
                                deviceIndex, indexAPRadio
                            )] ?: continue
                        val apRadio = gson.fromJson(
                            radioAPNode.toString(),
                            ApDeviceRadio::class.java
                        )
                        var repeaterAPRadioData = MeshData.MeshRadio()
                        repeaterAPRadioData.index = indexAPRadio
                        repeaterAPRadioData.channel = apRadio.channel.value
                        repeaterAPRadioData.bandwidth = apRadio.currentBandwidth.value
                        repeaterAPRadioData.macAddress = apRadio.macAddress.value
                        repeaterAPRadioData.operatingFrequencyBand = apRadio.operatingFrequencyBand.value

                        val repeaterAPArray = ArrayList<Int>()
                        // Matches AP indexes directly under this device and radio, using the same
                        // end-of-key rule as the device and radio patterns.
                        val pattern2 = Pattern.compile(String.format("(?<=APDevice\\.%d\\.Radio\\.%d\\.AP\\.)(\\d+)(?=\\.\")", deviceIndex,indexAPRadio))
                        val matcher2 = pattern2.matcher(easyMeshResponse)
                        var matchfound2 = matcher2.find(0)
                        while (matchfound2) {
                            repeaterAPArray.add(matcher2.group().toInt())
                            matchfound2 = matcher2.find(matcher2.end())
                        }
                        for (indexAP in repeaterAPArray) {
                            val apNode1 = response[String.format("Device.WiFi.MultiAP.APDevice.%d.Radio.%d.AP.%d.", deviceIndex, indexAPRadio, indexAP)]
                            if (apNode1 != null) {
                                var repeaterAP = MeshData.MeshAP()
                                repeaterAP.bssid = gson.fromJson(apNode1.asJsonObject["BSSID"], Value::class.java).value
                                repeaterAP.ssid = gson.fromJson(apNode1.asJsonObject["SSID"], Value::class.java).value
                                // A count that is missing or not numeric becomes 0 through asInt,
                                // which skips client parsing for this AP.
                                repeaterAP.associatedDevicesNumberOfEntries = gson.fromJson(apNode1.asJsonObject["AssociatedDeviceNumberOfEntries"], Value::class.java).asInt()

                                val repeaterAPADevicesArray = ArrayList<Int>()
                                // Matches the client indexes under this exact device, radio and AP
                                // path.
                                val pattern3 = Pattern.compile(String.format("(?<=APDevice\\.%d\\.Radio\\.%d\\.AP\\.%d\\.AssociatedDevice\\.)(\\d+)(?=\\.\")", deviceIndex, indexAPRadio,indexAP))
                                val matcher3 = pattern3.matcher(easyMeshResponse)
                                var matchfound3 = matcher3.find(0)
                                while (matchfound3) {
                                    repeaterAPADevicesArray.add(matcher3.group().toInt())
                                    matchfound3 = matcher3.find(matcher3.end())
                                }
                                // The count only gates the loop. The clients actually read are the
                                // indexes the regex found, whatever their number.
                                if (repeaterAP.associatedDevicesNumberOfEntries > 0){
                                    for (indexAPADevice in repeaterAPADevicesArray) {
                                        val node = response[String.format("Device.WiFi.MultiAP.APDevice.%d.Radio.%d.AP.%d.AssociatedDevice.%d.", deviceIndex, indexAPRadio, indexAP, indexAPADevice)]
                                        if (node != null) {
                                            val aDevice = gson.fromJson(
                                                node,
                                                RepeaterAssociatedDevice::class.java
                                            )

                                            var ad = MeshData.RepeaterAssociatedDevice()
                                            ad.apAssociatedDeviceMACAddress = aDevice.macAddress!!.value
                                            ad.apAssociatedDeviceActive = aDevice.active!!.value
                                            ad.apAssociatedDeviceSignalStrength = ModemFieldHelpers.signalDbm(aDevice.signalStrength!!.value!!.toInt())
                                            ad.apAssociatedDeviceLastDataUplinkRate = aDevice.uplinkRate!!.value!!.toInt()
                                            ad.apAssociatedDeviceLastDataDownlinkRate = aDevice.downlinkRate!!.value!!.toInt()
                                            ad.apAssociatedDeviceOperatingStandard = aDevice.operatingStandard!!.value
                                            ad.apAssociatedDeviceAssociationTime = aDevice.associationTime!!.value
                                            repeaterAP.associatedDevices.add(ad)
                                        }
                                    }
                                }
                                // An AP is added even when it has no clients, so every AP node
                                // found is listed.
                                repeaterAPRadioData.aps.add(repeaterAP)
                            }
                        }
                        repeaterAPData.radios.add(repeaterAPRadioData)
                    }
                    // Every device that is not an empty-serial entry is added, and that includes
                    // the modem's own node.
                    meshData!!.repeaterAps.add(repeaterAPData)
                }
            }
        } catch (e: Exception) {
            Logger.error(e, "AGHomewareResponse, parse easymesh error")
        }
    }

    /**
     * Has no catch, so a missing "response" or any absent SSID, AP, radio or security section for
     * channels 1 to 4 propagates to the caller. Clients are grouped by AP index from the paths
     * parseAndSetHosts gathered and kept only when their MAC matches a known host. AP 5 clients
     * are collected separately for the mesh.
     */
    fun parseWifi(wifiResponse: String?) {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(AGHomewareResponse::class.java, TopLevelDeserializer())
        val gson = builder.create()

        val jsonFinal = gson.fromJson(
            wifiResponse,
            JsonObject::class.java
        )

        val responseFinal: JsonObject = jsonFinal.get("response").asJsonObject
        val homewareResponseFinal = gson.fromJson(
            wifiResponse,
            AGHomewareResponse::class.java
        )

        // The list is replaced before the channels are built. An exception in the steps below
        // therefore leaves it empty, which then blocks parseEasyMeshInfo.
        wifiChannels = ArrayList()

        // Guest channels 3 and 4 share the radios of channels 1 and 2
        val channel1 = buildChannel(1, homewareResponseFinal.wifiSSID1, homewareResponseFinal.wifiAccessPoint1, homewareResponseFinal.wifiRadio1, homewareResponseFinal.wifiAccessPointSecurity1)
        val channel2 = buildChannel(2, homewareResponseFinal.wifiSSID2, homewareResponseFinal.wifiAccessPoint2, homewareResponseFinal.wifiRadio2, homewareResponseFinal.wifiAccessPointSecurity2)
        val channel3 = buildChannel(3, homewareResponseFinal.wifiSSID3, homewareResponseFinal.wifiAccessPoint3, homewareResponseFinal.wifiRadio1, homewareResponseFinal.wifiAccessPointSecurity3)
        val channel4 = buildChannel(4, homewareResponseFinal.wifiSSID4, homewareResponseFinal.wifiAccessPoint4, homewareResponseFinal.wifiRadio2, homewareResponseFinal.wifiAccessPointSecurity4)

        val agHostInfos = this.agHostInfos
        val associatedDevicesAddresses = this.associatedDevicesAddresses
        // Lists are created only for keys 1 to 4, so client paths under other access points find
        // no list and are skipped at the lookup below.
        val associatedDevicesMap = SparseArray<ArrayList<AssociatedDevice>>()
        for (i in 1 until 5) {
            associatedDevicesMap.put(i, ArrayList())
        }
        val pattern = Pattern.compile("Device\\.WiFi\\.AccessPoint\\.(\\d+)")
        for (deviceAddress in associatedDevicesAddresses) {
            var deviceAddress = deviceAddress
            // Response keys end with a dot, so the path is normalised first. Example:
            // "Device.WiFi.AccessPoint.1.AssociatedDevice.3" becomes "...AssociatedDevice.3.".
            if (!deviceAddress.endsWith(".")) {
                deviceAddress += "."
            }
            // Paths collected from the hosts payload that are absent from this Wi-Fi payload are
            // dropped.
            val node = responseFinal[deviceAddress] ?: continue
            val matcher = pattern.matcher(deviceAddress)
            if (matcher.find()) {
                val m = matcher.group(1)
                // Example: "Device.WiFi.AccessPoint.2.AssociatedDevice.1." gives index 2.
                val ndx = if (m != null) Integer.parseInt(m) else 0
                // An AccessPoint 5 client has no list and is skipped here; it is picked up by the
                // mesh scan further down instead.
                val channelAssociatedDevices = associatedDevicesMap[ndx] ?: continue
                channelAssociatedDevices.add(gson.fromJson(node.toString(), AssociatedDevice::class.java))
                associatedDevicesMap.put(ndx, channelAssociatedDevices)
            }
        }
        val associatedDevicesFinalTimeline = SparseArray<ArrayList<WLANConfiguration.AssociatedDevice>>()
        for (i in 1 until 5) {
            val cself = associatedDevicesMap[i]
            val hosts = ArrayList<WLANConfiguration.AssociatedDevice>()
            // A client is kept only when its MAC exactly equals, including case, the MAC of a host
            // from parseAndSetHosts. The first match ends the search for that client.
            for (device: AssociatedDevice in cself) {
                val devMacAddress = device.macAddress.asString()
                if (agHostInfos.size > 0) {
                    for (agHostInfo in agHostInfos) {
                        if (agHostInfo.getMACAddress() == devMacAddress) {
                            val associatedDevice = WLANConfiguration.AssociatedDevice()
                            associatedDevice.macAddress = devMacAddress
                            associatedDevice.isAuthState = device.authenticationState.asBoolean()
                            associatedDevice.lastDownlinkRate = device.downlinkRate.asLong()
                            associatedDevice.lastUplinkRate = device.uplinkRate.asLong()
                            associatedDevice.signalStrength = ModemFieldHelpers.signalDbm(device.signalStrength.asInt())
                            associatedDevice.setOperatingStandard(device.operatingStandard.value)
                            hosts.add(associatedDevice)
                            break
                        }
                    }
                }
            }
            associatedDevicesFinalTimeline.put(i, hosts)
        }

        channel1.associatedDevice = associatedDevicesFinalTimeline[1]
        channel2.associatedDevice = associatedDevicesFinalTimeline[2]
        channel3.associatedDevice = associatedDevicesFinalTimeline[3]
        channel4.associatedDevice = associatedDevicesFinalTimeline[4]

        // buildChannel reads steering only for channel 1, so channel 2 takes the same value here.
        channel2.setBandSteeringStatus(channel1.getBandSteeringStatus())

        wifiChannels.add(channel1)
        wifiChannels.add(channel2)
        wifiChannels.add(channel3)
        wifiChannels.add(channel4)

        val meshDevices = ArrayList<WLANConfiguration.AssociatedDevice>()
        // Finds every quoted client key under AccessPoint 5 in text order; these clients are kept
        // without being matched against known hosts.
        val pattern1 = Pattern.compile("\"(Device\\.WiFi\\.AccessPoint\\.5\\.AssociatedDevice\\.\\d*\\.)\"")
        val matcher1 = pattern1.matcher(responseFinal.toString())
        while (matcher1.find()) {
            val device = gson.fromJson(
                responseFinal[matcher1.group(1)].toString(),
                AssociatedDevice::class.java
            )
            val devMacAddress = device.macAddress.asString()
            val associatedDevice = WLANConfiguration.AssociatedDevice()
            associatedDevice.macAddress = devMacAddress
            associatedDevice.isAuthState = device.authenticationState.asBoolean()
            associatedDevice.lastDownlinkRate = device.downlinkRate.asLong()
            associatedDevice.lastUplinkRate = device.uplinkRate.asLong()
            associatedDevice.signalStrength = ModemFieldHelpers.signalDbm(device.signalStrength.asInt())
            associatedDevice.setOperatingStandard(device.operatingStandard.value)
            meshDevices.add(associatedDevice)
        }
        this.meshAssociatedDevice = meshDevices
        // Uses radio 2's status together with AccessPoint 5's status. Both comparisons ignore
        // case, and a missing section makes the result false.
        meshRadioEnabled = homewareResponseFinal.wifiAccessPoint5?.status ?.value.equals("Enabled", true)  &&  homewareResponseFinal.wifiRadio2?.status ?.value.equals("Up", true)
    }

    override fun releaseTempField() {}

    companion object {

        /**
         * A channel is marked guest when its index is above 2. Radio enabled means SSID Status
         * "Up" and AP Status "Enabled". The encryption type is chosen by prefix of ModeEnabled.
         * SSID, radio and security sections are required, and the AP section is required whenever
         * the SSID is "Up".
         */
        private fun buildChannel(
            index: Int,
            ssid: WifiSSID?,
            point: WifiAccessPoint?,
            radio: WifiRadio?,
            security: WifiAccessPointSecurity?
        ): WiFiChannel {
            val channel = WiFiChannel()
            channel.setGuest(index > 2)
            channel.ssid = ssid!!.ssid.asString()
            channel.bssid = ssid.bssid.asString()
            channel.radioEnabled = TriStateUtils.fromBoolean(ssid.status.asString() == "Up" && point!!.status.asString() == "Enabled")
            channel.setBand(WifiBand.parseBandText(radio!!.operatingFrequencyBand.value))
            channel.channel = radio.channel.asInt()
            channel.setAutoChannel(radio.autoChannelEnable.asBoolean())
            if (index == 1) {
                // Steering is read only for channel 1; parseWifi copies the result to channel 2.
                channel.setBandSteeringStatus(TriStateUtils.fromBoolean(point?.steeringEnabled?.asBoolean()))
            }
            val modeEnabled = security!!.modeEnabled.asString()
            channel.setEncryptionModeSupported(security.modesSupported.value ?: "")
            // An empty or "None" mode gives an open channel and returns before any password is
            // set.
            if (modeEnabled.isEmpty() || modeEnabled == "None") {
                channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Open
                return channel
            }
            // Any mode beginning "WEP" uses the WEP key as the password.
            if (modeEnabled.startsWith("WEP")) {
                channel.passDiRete = security.wepKey.asString()
                channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wep
                return channel
            }
            // The WPA passphrase is set first, so any mode that matches no prefix below keeps this
            // password and the encryption type WiFiChannel already holds.
            channel.passDiRete = security.keyPassphrase.asString()
            when {
                // Order matters: "WPA-WPA2-Personal" also starts with "WPA-", so it has to be
                // tested before the plain WPA prefix.
                modeEnabled.startsWith("WPA-WPA2") -> channel.modalitaDiCifratura = WiFiChannel.EncryptionType.WpaWpa2
                modeEnabled.startsWith("WPA-") -> channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa
                modeEnabled.startsWith("WPA2-") -> channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa2
                // Tested before "WPA3-" for the same reason. The SAE passphrase replaces the WPA
                // one only when it is non-empty; otherwise keyPassphrase remains the password.
                modeEnabled.startsWith("WPA3-Personal-Transition") -> {
                    if (!security.saePassphrase.value.isNullOrEmpty()) {
                        channel.passDiRete = security.saePassphrase.asString()
                    }
                    channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa2Wpa3
                }
                modeEnabled.startsWith("WPA3-") -> {
                    if (!security.saePassphrase.value.isNullOrEmpty()) {
                        channel.passDiRete = security.saePassphrase.asString()
                    }
                    channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Wpa3Personal
                }
            }
            return channel
        }

        /**
         * Builds the instance from the main payload. A typed parse fills the annotated fields, and
         * a raw parse of "response" serves the indexed lookups. USB scanning and the GPON and VoIP
         * builders run unguarded, so their failures propagate. The Ethernet and backup-LTE steps
         * catch and log their own errors.
         */
        fun parse(modemResponse: String?): AGHomewareResponse {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(AGHomewareResponse::class.java, TopLevelDeserializer())
            val gson = builder.create()
            val response = gson.fromJson(modemResponse, AGHomewareResponse::class.java)
            val json: JsonObject = gson.fromJson(modemResponse, JsonObject::class.java).get("response").asJsonObject

            // The USB host count comes from the Device.USB.USBHosts. section, and both that
            // section and the response have to be present.
            val hostCount = response!!.usbHosts!!.hostNumberOfEntries.asInt()
            val usbHostList = ArrayList<USBHost>()
            // Host and device indexes may have gaps, so a bounded range past the expected count is scanned
            var foundHosts = 0
            var hostIndex = 0
            // Example: with hostCount 2 and hosts at indexes 1 and 3, index 0 misses, 1 is found,
            // 2 misses and 3 is found, so the loop stops at 4. A count of 0 skips the scan
            // entirely.
            while (foundHosts < hostCount && hostIndex < hostCount + 32) {
                val hostNode = json[String.format("Device.USB.USBHosts.Host.%d.", hostIndex)]
                if (hostNode != null) {
                    val deviceCount = gson.fromJson(hostNode.asJsonObject["DeviceNumberOfEntries"], Value::class.java).asInt()
                    foundHosts++
                    var foundDevices = 0
                    var deviceIndex = 0
                    // The device scan uses the same bound per host. Devices from all hosts land in
                    // one flat list, so which host a device belonged to is not kept.
                    while (foundDevices < deviceCount && deviceIndex < deviceCount + 32) {
                        val deviceNode = json[String.format("Device.USB.USBHosts.Host.%d.Device.%d.", hostIndex, deviceIndex)]
                        if (deviceNode != null) {
                            foundDevices++
                            usbHostList.add(gson.fromJson(deviceNode.toString(), USBHost::class.java))
                        }
                        deviceIndex++
                    }
                }
                hostIndex++
            }

            // Only version and manufacturer come from the device node; the other AGUsbInfo text
            // fields are set to "".
            val usbInfos = ArrayList<AGUsbInfo>()
            for (host in usbHostList) {
                val info = AGUsbInfo()
                info.setUsbDeviceType("")
                info.setDeviceClass("")
                info.setDeviceSharingAddress("")
                info.setVersion(host.usbVersion.asString())
                info.setManufacturer(host.manufacturer.asString())
                info.setUsbDeviceDescription("")
                usbInfos.add(info)
            }
            response.agUsbInfos = usbInfos
            response.buildGponInfo()
            response.buildVoipInfo()

            try {
                // The list is reset before the four interfaces are read. A missing interface
                // throws at asJsonObject, and the catch keeps the entries built so far. Example:
                // with interfaces 1 and 2 present and 3 missing, two entries remain, and a host on
                // port 3 then gets "" as its bit rate.
                response.ethernetInfos = ArrayList()
                for (i in 1 until 5) {
                    val node = json.asJsonObject.get("Device.Ethernet.Interface.$i.").asJsonObject
                    val info = EthernetInfo()
                    info.macAddress = gson.fromJson(node["MACAddress"], Value::class.java).value
                    info.status = gson.fromJson(node["Status"], Value::class.java).value
                    info.currentBitRate = gson.fromJson(node["CurrentBitRate"], Value::class.java).value
                    response.ethernetInfos.add(info)
                }
            } catch (e: Exception) {
                Logger.error(e, "AGHomewareResponse, parse ethernetInfo error")
            }

            try {
                val interfaceEntries = response.deviceCellular?.interfaceNumberOfEntries?.value
                // Any positive count marks backup LTE TRUE. Zero or a missing section leaves
                // UNAVAILABLE, and a non-numeric count throws a NumberFormatException that is
                // caught and logged.
                if (interfaceEntries != null && Integer.parseInt(interfaceEntries) > 0) {
                    response.backupLTEAvailable = TriState.TRUE
                }
            } catch (e: Exception) {
                Logger.error(e, "AGHomewareResponse, Check BackupLTE data presence error")
            }
            return response
        }
    }

    class UPnPDevice {
        @SerializedName("UPnPMediaServer")
        val mediaServer: Value = Value()

        @SerializedName("UPnPIGD")
        val igd: Value = Value()
    }

    /**
     * Parsed through TopBackupLTEResponseDeserializer, so its keys are looked up inside
     * "response".
     */
    class BackupLteData {
        @SerializedName("Device.Cellular.Interface.1.")
        var deviceCellularInterface: DeviceCellularInterface? = null

        @SerializedName("Device.Cellular.Interface.1.USIM.")
        var deviceCellularInterfaceUSIM: DeviceCellularInterfaceUSIM? = null
    }

    class DeviceCellular {
        @SerializedName("InterfaceNumberOfEntries")
        val interfaceNumberOfEntries: Value = Value()
    }

    class DeviceCellularInterface {
        @SerializedName("IMEI")
        val imei: Value = Value()

        @SerializedName("Status")
        val status: Value = Value()
    }

    class DeviceCellularInterfaceUSIM {
        @SerializedName("IMSI")
        val imsi: Value = Value()

        @SerializedName("Status")
        val status: Value = Value()
    }

    class DeviceInfo {
        @SerializedName("ProvisioningCode")
        val provisioningCode: Value = Value()

        @SerializedName("Manufacturer")
        val manufacturer: Value = Value()

        @SerializedName("ModelName")
        val modelName: Value = Value()

        @SerializedName("HardwareVersion")
        val hardwareVersion: Value = Value()

        @SerializedName("SoftwareVersion")
        val softwareVersion: Value = Value()

        @SerializedName("SerialNumber")
        val serialNumber: Value = Value()

        @SerializedName("UpTime")
        val upTime: Value = Value()
    }

    class EthernetInterface {
        @SerializedName("Status")
        val status: Value = Value()
    }

    /**
     * A "1" or "true" flag feeds both the Unknown rule in getTipoConnessione and the negated check
     * in isWanEthernetUp.
     */
    class Ethernet {
        @SerializedName("X_000E50_Eth4lanwanmode")
        val mode: Value = Value()
    }

    class DSLLine {

        @SerializedName("StandardUsed")
        val standardUsed: Value = Value()

        @SerializedName("LinkStatus")
        val linkStatus: Value = Value()

        @SerializedName("CurrentProfile")
        val currentProfile: Value = Value()

        /**
         * Declared nullable so getProfileTariffario can fall back to the standard CurrentProfile
         * when it is null.
         */
        @SerializedName("X_000E50_CurrentProfile")
        val currentProfileX: Value? = Value()

        @SerializedName("DownstreamNoiseMargin")
        val downstreamNoiseMargin: Value = Value()

        @SerializedName("UpstreamNoiseMargin")
        val upstreamNoiseMargin: Value = Value()

        @SerializedName("DownstreamAttenuation")
        val downstreamAttenuation: Value = Value()

        @SerializedName("UpstreamAttenuation")
        val upstreamAttenuation: Value = Value()

        @SerializedName("DownstreamPower")
        val downstreamPower: Value = Value()

        @SerializedName("UpstreamPower")
        val upstreamPower: Value = Value()
    }

    class DSLChannel {
        @SerializedName("UpstreamCurrRate")
        val upstreamRate: Value = Value()

        @SerializedName("DownstreamCurrRate")
        val downstreamRate: Value = Value()
    }


    class WifiSSID {
        @SerializedName("LowerLayers")
        val lowerLayers: Value = Value()

        @SerializedName("SSID")
        val ssid: Value = Value()

        @SerializedName("Status")
        val status: Value = Value()

        @SerializedName("BSSID")
        val bssid: Value = Value()
    }

    /**
     * Status is compared to "Enabled" and the steering flag is read only for channel 1; both
     * happen in buildChannel.
     */
    class WifiAccessPoint {
        @SerializedName("Status")
        val status: Value = Value()

        @SerializedName("X_000E50_BandSteerEnabled")
        val steeringEnabled: Value = Value()

        @SerializedName("SSIDReference")
        val ssidReference: Value = Value()

        @SerializedName("AssociatedDeviceNumberOfEntries")
        val associatedDeviceNumberOfEntries: Value = Value()
    }

    class WifiRadio {
        @SerializedName("OperatingFrequencyBand")
        val operatingFrequencyBand: Value = Value()

        @SerializedName("Status")
        val status: Value = Value()

        @SerializedName("Channel")
        val channel: Value = Value()

        @SerializedName("AutoChannelEnable")
        val autoChannelEnable: Value = Value()
    }

    /**
     * ModeEnabled picks the encryption branch, and WEPKey, KeyPassphrase or SAEPassphrase supplies
     * the matching password.
     */
    class WifiAccessPointSecurity {
        @SerializedName("ModeEnabled")
        val modeEnabled: Value = Value()

        @SerializedName("ModesSupported")
        val modesSupported: Value = Value()

        @SerializedName("WEPKey")
        val wepKey: Value = Value()

        @SerializedName("KeyPassphrase")
        val keyPassphrase: Value = Value()

        @SerializedName("SAEPassphrase")
        val saePassphrase: Value = Value()
    }




    class USBPort {
        @SerializedName("Standard")
        val standard: Value = Value()

        @SerializedName("Rate")
        val rate: Value = Value()
    }

    class VoiceServiceSIP {
        @SerializedName("OutboundProxy")
        val outboundProxy: Value = Value()
    }

    class VoiceServiceLine {
        @SerializedName("Enable")
        val enable: Value = Value()

        @SerializedName("Status")
        val status: Value = Value()
    }

    class VoiceServiceLineSIP {
        @SerializedName("URI")
        val uri: Value = Value()
    }

    class OpticalInterface {
        @SerializedName("Status")
        val status: Value = Value()

        @SerializedName("OpticalSignalLevel")
        val signalLevel: Value = Value()

        @SerializedName("TransmitOpticalLevel")
        val transmitLevel: Value = Value()
    }

    /**
     * Read from the SSID.5 section of the mesh payload to describe the modem's own backhaul in
     * MeshData.
     */
    class BackhaulChannelInfo {
        @SerializedName("SSID")
        val ssid: Value = Value()

        @SerializedName("Status")
        val status: Value = Value()

        @SerializedName("BSSID")
        val bssid: Value = Value()

        @SerializedName("LowerLayers")
        val lowerLayers: Value = Value()
    }

    /**
     * Used for both the USB hosts and the LAN hosts sections; parse reads only the USB count.
     */
    class Hosts {
        @SerializedName("HostNumberOfEntries")
        val hostNumberOfEntries: Value = Value()
    }

    class USBHost {
        @SerializedName("DeviceNumber")
        val deviceNumber: Value = Value()

        @SerializedName("USBVersion")
        val usbVersion: Value = Value()

        @SerializedName("DeviceClass")
        val deviceClass: Value = Value()

        @SerializedName("DeviceSubClass")
        val deviceSubClass: Value = Value()

        @SerializedName("DeviceProtocol")
        val deviceProtocol: Value = Value()

        @SerializedName("ProductID")
        val productId: Value = Value()

        @SerializedName("VendorID")
        val vendorId: Value = Value()

        @SerializedName("Manufacturer")
        val manufacturer: Value = Value()

        @SerializedName("SerialNumber")
        val serialNumber: Value = Value()

        @SerializedName("Port")
        val port: Value = Value()

        @SerializedName("Rate")
        val rate: Value = Value()
    }

    /**
     * Built from each matched host node in parseAndSetHosts. Layer1Interface selects the wired or
     * Wi-Fi branch, and AssociatedDevice supplies the client path that parseWifi uses.
     */
    class Host {
        @SerializedName("PhysAddress")
        val physAddress: Value = Value()

        @SerializedName("IPAddress")
        val ipAddress: Value = Value()

        @SerializedName("Layer1Interface")
        val layer1Interface: Value = Value()

        @SerializedName("HostName")
        val hostName: Value = Value()

        @SerializedName("Active")
        val active: Value = Value()

        @SerializedName("InterfaceType")
        val interfaceType: Value = Value()

        @SerializedName("AddressSource")
        val addressSource: Value = Value()

        @SerializedName("AssociatedDevice")
        val associatedDevice: Value = Value()
    }

    class WifiTest : Serializable{
        @SerializedName("Status")
        val status: Value = Value()
    }

    class X_000E50_Info{
        @SerializedName("X_000E50_ControllerEnabled")
        val x_000E50_ControllerEnabled: Value = Value()

        @SerializedName("X_000E50_AgentEnabled")
        val x_000E50_AgentEnabled: Value = Value()
    }


    class RepeaterAp {
        @SerializedName("BSSID")
        private var repeaterApBssid: String? = null

        @SerializedName("SSID")
        private var repeaterApSsid: String? = null

        @SerializedName("AssociatedDeviceNumberOfEntries")
        private var repeaterAssociatedDeviceNumberOfEntries: Int = 0

        private var repeaterAssociatedDevices: ArrayList<RepeaterAssociatedDevice>? = null
    }


    /**
     * Fields are nullable and are unwrapped with !! in parseEasyMeshInfo. A client node missing
     * any of them throws and ends the mesh parse through its catch.
     */
    class RepeaterAssociatedDevice {
        @SerializedName("MACAddress")
        val macAddress: Value? = Value()

        @SerializedName("Active")
        val active: Value? = Value()

        @SerializedName("SignalStrength")
        val signalStrength: Value? = Value()

        @SerializedName("LastDataUplinkRate")
        val uplinkRate: Value? = Value()

        @SerializedName("LastDataDownlinkRate")
        val downlinkRate: Value? = Value()

        @SerializedName("OperatingStandard")
        val operatingStandard: Value? = Value()

        @SerializedName("AssociationTime")
        val associationTime: Value? = Value()

    }


    /**
     * Parsed from client nodes in parseWifi, both for the per-channel lists and for the
     * AccessPoint 5 mesh list.
     */
    class AssociatedDevice {
        @SerializedName("MACAddress")
        val macAddress: Value = Value()

        @SerializedName("AuthenticationState")
        val authenticationState: Value = Value()

        @SerializedName("LastDataDownlinkRate")
        val downlinkRate: Value = Value()

        @SerializedName("LastDataUplinkRate")
        val uplinkRate: Value = Value()

        @SerializedName("SignalStrength")
        val signalStrength: Value = Value()

        @SerializedName("OperatingStandard")
        val operatingStandard: Value = Value()

        @SerializedName("Active")
        val active: Value = Value()

    }

    class Acotel {
        @SerializedName("Enabled")
        val acotelEnabled: Value = Value()

        @SerializedName("Status")
        val acotelStatus: Value = Value()
    }
    /**
     * Wraps the {"value": ...} object that every leaf of the payload uses. A holder field whose
     * key is absent keeps its default empty Value, which has a null value.
     */
    class Value {
        @SerializedName("value")
        var value: String? = null
        /**
         * Only the exact texts "1" and "true" are true; "True", "Enabled" or null all give false.
         */
        fun asBoolean() = "1" == value || "true" == value
        /**
         * Parses the text as an Int. Text that is not a whole number is logged and gives 0.
         * Example: "-65" gives -65, while "12.5" gives 0.
         */
        fun asInt(): Int {
            return try {
                value!!.toInt()
            } catch (e: NumberFormatException) {
                Logger.log("Error parsing value: %s", e.message)
                0
            }
        }

        /**
         * Follows the same rule as asInt with a Long range. Example: "3000000000" parses here but
         * would give 0 from asInt.
         */
        fun asLong(): Long {
            return try {
                java.lang.Long.parseLong(value!!)
            } catch (e: NumberFormatException) {
                Logger.log("Error parsing value: %s", e.message)
                0
            }
        }

        /**
         * A null value gives "", so every string getter returns "" for missing data.
         */
        fun asString() = value ?: ""
    }

    /**
     * Registered for AGHomewareResponse so a whole payload parses from its "response" member. It
     * delegates to a new Gson without this adapter, which keeps the call from recursing into
     * itself.
     */
    class TopLevelDeserializer : JsonDeserializer<AGHomewareResponse> {
        override fun deserialize(
            je: JsonElement,
            type: Type,
            jdc: JsonDeserializationContext
        ): AGHomewareResponse {
            val response = je.asJsonObject.get("response")
            return Gson().fromJson(response, AGHomewareResponse::class.java)
        }
    }



    /**
     * Unwraps "response" the same way for backup-LTE payloads, again through a new Gson so the
     * adapter is not reapplied.
     */
    class TopBackupLTEResponseDeserializer : JsonDeserializer<BackupLteData> {
        override fun deserialize(
            je: JsonElement,
            type: Type,
            jdc: JsonDeserializationContext
        ): BackupLteData {
            val response = je.asJsonObject.get("response")
            return Gson().fromJson(response, BackupLteData::class.java)
        }
    }




    /**
     * Holds the PPP payload as a map from path key to its parameter object; parseAndSetPppData
     * parses it with a plain Gson and no unwrapping adapter.
     */
    class PPPresponse {
        var response: Map<String, JsonObject>? = null

        /**
         * Two instances are equal when their response maps are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PPPresponse) return false

            if (response != other.response) return false

            return true
        }

        override fun hashCode(): Int {
            return response!!.hashCode()
        }

        override fun toString(): String {
            return "PPPresponse(response=$response)"
        }
    }

    class MultiApDevicesBandSteering {
        @SerializedName("Enabled")
        val multiApDeviceBandSteeringEnabled: Value = Value()

        @SerializedName("BandsteerThresh5GHZ")
        val multiApDeviceBandSteeringThresh5ghz: Value = Value()

        @SerializedName("BandsteerHoldTime")
        val multiApDeviceBandSteeringHoldTime: Value = Value()

        @SerializedName("BandsteerThresh2p4GHZ")
        val multiApDeviceBandSteeringThresh2p4ghz: Value = Value()
    }

    /**
     * Parsed from each APDevice node in parseEasyMeshInfo. SerialNumber chooses between the
     * additional-MAC branch and a repeater entry.
     */
    class ApDevice {
        @SerializedName("ProductClass")
        val productClass: Value = Value()

        @SerializedName("SerialNumber")
        val serialNumber: Value = Value()

        @SerializedName("SoftwareVersion")
        val softwareVersion: Value = Value()

        @SerializedName("MACAddress")
        val MACAddress: Value = Value()

        @SerializedName("RadioNumberOfEntries")
        val radioNumberOfEntries: Value = Value()

        @SerializedName("X_000E50_Parent")
        val parent: Value = Value()

        @SerializedName("X_000E50_Neighbors")
        val neighbors: Value = Value()

        @SerializedName("X_000E50_IPAddress")
        val ipAddress: Value = Value()

        @SerializedName("X_000E50_DeviceName")
        val name: Value = Value()

        @SerializedName("X_000E50_Manufacturer")
        val manufacturer: Value = Value()

        @SerializedName("BackhaulSignalStrength")
        val backhaulSignalStrength: Value = Value()

        @SerializedName("LastContactTime")
        val lastContactTime: Value = Value()

        @SerializedName("X_000E50_State")
        val state: Value = Value()

        @SerializedName("BackhaulMACAddress")
        val backhaulMACAddress: Value = Value()

        @SerializedName("BackhaulBytesReceived")
        val backHaulBytesReceived: Value = Value()

        @SerializedName("X_000E50_BackhaulLinkStatus")
        val backHaulLinkStatus: Value = Value()

        @SerializedName("BackhaulBytesSent")
        val backhaulBytesSent: Value = Value()

        @SerializedName("BackhaulLinkUtilization")
        val backhaulLinkUtilization: Value = Value()

        @SerializedName("BackhaulLinkType")
        val backhaulLinkType: Value = Value()

        @SerializedName("X_000E50_Phyrate")
        val phyrate: Value = Value()

        @SerializedName("ManufacturerOUI")
        val manufacturerOUI: Value = Value()
    }

    /**
     * Parsed from each radio node in parseEasyMeshInfo for channel, bandwidth, MAC address and
     * band.
     */
    class ApDeviceRadio {
        @SerializedName("OperatingFrequencyBand")
        val operatingFrequencyBand: Value = Value()

        @SerializedName("OperatingStandards")
        val radioOperatingStandards: Value = Value()

        @SerializedName("Channel")
        val channel: Value = Value()

        @SerializedName("ExtensionChannel")
        val radioExtensionChannel: Value = Value()

        @SerializedName("CurrentOperatingChannelBandwidth")
        val currentBandwidth: Value = Value()

        @SerializedName("APNumberOfEntries")
        val radioAPNumberOfEntries: Value = Value()

        @SerializedName("TransmitPower")
        val radioTransmitPower: Value = Value()

        @SerializedName("MACAddress")
        val macAddress: Value = Value()
    }
}
