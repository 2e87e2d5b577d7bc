/*
 * Turns a Sercomm gateway's data-model readings into the fields that the AGResponse getters
 * report. Each reading arrives as a flat map from dotted parameter paths to string values. Callers
 * pass one map per group to parseData along with an action name. Each branch reads its own keys,
 * sets scalar fields, and appends to shared lists of hosts, USB devices, Ethernet ports and
 * associated devices. Branches depend on order: USB must come before USB_HOSTS; DEVICE_STATUS
 * fills the ports that LAN_HOSTS and MESH_DEVICES read; LAN_HOSTS creates the hosts that
 * ACCESS_POINT and MESH_DEVICES enrich. The getters then pick public IP, DNS and connection state
 * by checking the FWA, first PPP, second PPP and backup LTE links in a fixed priority.
 */
package it.ixdevex.centoottantasette.server.response.modem.model.sercomm

import it.ixdevex.centoottantasette.util.TriStateUtils
import androidx.compose.foundation.text.input.internal.ModemFieldHelpers

import app.helpers.DataUtils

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
import it.ixdevex.centoottantasette.util.TriState

import java.io.Serializable

import logging.Logger

/**
 * Holds state that builds up across parseData calls. The list fields are only ever appended to, so
 * parsing the same action twice duplicates their entries, while scalar fields are overwritten by
 * the last call.
 */
class AGNewSercommResponse : AGResponse(), Serializable {
    private var manufacturer = ""
    private var modelName = ""
    private var serialNumber = ""
    private var hardwareVersion = ""
    private var softwareVersion = ""
    private var provisioningCode = ""
    private var upTime = 0L
    private var deviceEthernetInterface = ""

    /**
     * Stays "None" unless the USB branch finds both storage sharing and SMB enabled.
     */
    private var usbSharingService = "None"
    private var upnpMediaServer = ""
    private var wanEthernet = false

    private var connectionStatus = ""
    private var connectionStatusOnt = ""
    private var localIpAddress = ""
    private var localIpAddressOnt = ""
    private var lanIpAddress = ""
    private var backupLteIpAddress = ""
    private var backupLteDnsServer = ""
    private var interfaceDnsServer = ""
    private var interfaceDnsServerOnt = ""
    private var acotelEnable = ""
    private var acotelStatus = ""

    private var backupLteImei = ""
    /**
     * Starts as FALSE and changes only when BACKUP_LTE reads a USIM status of "Valid".
     */
    private var backupSimStatus = TriState.FALSE
    private var backupLteImsi = ""

    private var agEasyMeshSSID = ""
    private var agEasyMeshBSSID = ""
    /**
     * Set by the USB branch; USB_HOSTS reads no devices while this is still zero, so USB has to be
     * parsed first.
     */
    var usbNumberOfEntries = 0
    var hostNumberOfEntries: Int = 0

    /**
     * Gets four counts appended by each DEVICE_STATUS call, in access point order 1 to 4, guest
     * networks included.
     */
    val listOfAssociatedDeviceBand: MutableList<Int> = ArrayList()

    private var iperfAvailable = false

    private var easyMeshEnabled = false
    private var backupLte = false
    private var upnpGid: Boolean = false

    /**
     * Keyed by SSID index 1 to 4. WIFI and ACCESS_POINT fill the same objects through
     * getOrCreateWifiChannel, so either may run first.
     */
    private val wifiChannels = mutableMapOf<Int, WiFiChannel>()
    private val hostInfoList = ArrayList<AGHostInfo>()
    private val usbInfoList = ArrayList<AGUsbInfo>()
    private val voipInfo = AgVoipInfo()
    /**
     * Stays DEFAULT until DEVICE_STATUS reads a non-empty optical interface status.
     */
    private var gponInfo: AgGponInfo = AgGponInfo.DEFAULT
    private val ethernetInfos = ArrayList<EthernetInfo>()
    private var meshData: MeshData? = null
    /**
     * Collects clients of access point 5. They are not attached to any WiFiChannel and are copied
     * into the mesh snapshot by MESH_DEVICES.
     */
    private val meshApAssociatedDevice = ArrayList<WLANConfiguration.AssociatedDevice>()

    private var fwaConnectionType = ConnectionType.Unknown
    private var localIpAddressFwa = ""
    private var connectionStatusFwa: String = ""
    private var profiloTariffario: String = ""

    private var acotelAgentStatus = DeviceInfo.AcotelAgent.UNAVAILABLE

    /**
     * Lookup helpers over the flat parameter map. Each returns empty or zero for a missing key
     * instead of throwing.
     */
    companion object {
        /**
         * Finds the numeric instance indices of a table in the flat map. For example, the key
         * "Device.Hosts.Host.3.PhysAddress" with start "Device.Hosts.Host." and end ".PhysAddress"
         * leaves "3", which becomes 3. A key such as "Device.Hosts.Host.3.X.PhysAddress" leaves
         * "3.X" and is dropped. Indices come back in the map's iteration order, without sorting.
         */
        private fun findIndicesBetween(
            startKey: String,
            endKey: String,
            response: Map<String, String>
        ): ArrayList<Int> {
            // Keeps only the keys that belong to this table and end with the chosen leaf
            // parameter, so each instance is counted once.
            val filteredResponse = response.filterKeys { key ->
                key.startsWith(startKey) && key.endsWith(endKey)
            }
            // The replace calls remove every occurrence of the start and end text, not only the
            // prefix and suffix. mapNotNull discards any remainder that is not a plain integer.
            return ArrayList(filteredResponse.mapNotNull { (key, _) ->
                key.replace(startKey, "").replace(endKey, "").toIntOrNull()
            })
        }

        private fun getIntValue(key: String, response: Map<String, String>): Int {
            // Yields 0 both for an absent key and for a value that is not an integer, such as ""
            // or "1.5".
            return getStringValue(key, response).toIntOrNull() ?: 0
        }

        /**
         * Compares case-insensitively, so "connected" and "CONNECTED" both count. Any other value,
         * including "", is treated as not connected.
         */
        private fun isConnected(connectionStatus: String) =
            connectionStatus.equals("Connected", true)
        /**
         * Scans the entries for an exact key match and falls back to "" when the key is absent.
         */
        private fun getStringValue(key: String, response: Map<String, String>) =
            response.entries.firstOrNull { it.key == key }?.value ?: ""
    }


    // subtracts offset from the MAC address
    fun subtractFromMacAddress(mac: String, offset: Int = 5): String {
        // An empty MAC returns "" before any parsing happens.
        if (mac.isEmpty()) return ""

        // Removes colon, dash and dot separators, so "00-11-22-33-44-55" and "0011.2233.4455"
        // parse the same way.
        val macNoSeparators = mac.replace(":", "").replace("-", "").replace(".", "")

        // Reads the 12 hex digits as one number. The input must be hex once the separators are
        // gone, otherwise toLong throws NumberFormatException.
        val macLong = macNoSeparators.toLong(16)
        val diff = macLong - offset

        // Pads back to 12 digits because toString(16) drops leading zeros, then regroups them in
        // pairs. Example: "00:11:22:33:44:55" with offset 5 gives 0x001122334450, which prints as
        // "1122334450", is padded to "001122334450" and returns "00:11:22:33:44:50". The output
        // digits are lowercase.
        return diff.toString(16).padStart(12, '0').chunked(2).joinToString(":")
    }

    /**
     * Creates a channel the first time an index is used and returns the same instance after that,
     * so settings from different actions end up on one object.
     */
    private fun getOrCreateWifiChannel(index: Int): WiFiChannel {
        if (wifiChannels[index] == null) {
            wifiChannels[index] = WiFiChannel()
        }
        return wifiChannels[index]!!
    }

    override fun getAcotelAgent(): DeviceInfo.AcotelAgent {
        // The branch order sets the priority. An enable flag of "OFF" gives DISABLED whatever the
        // status is. After that, "Disabled" or "Error" gives INACTIVE, and "Enabled" gives ACTIVE.
        // Any other combination, including both fields empty, gives UNAVAILABLE.
        acotelAgentStatus = when {
            acotelEnable == "OFF" -> DeviceInfo.AcotelAgent.DISABLED
            acotelStatus == "Disabled" || acotelStatus == "Error" -> DeviceInfo.AcotelAgent.INACTIVE
            acotelStatus == "Enabled" -> DeviceInfo.AcotelAgent.ACTIVE
            else -> DeviceInfo.AcotelAgent.UNAVAILABLE
        }
        // The result is also kept in acotelAgentStatus, so the field reflects the latest call to
        // this getter.
        return acotelAgentStatus
    }

    override fun getBackupLte(): TriState = TriStateUtils.fromBoolean(backupLte)

    override fun getBackupLteImei(): String = backupLteImei

    override fun getBackupLteImsi(): String = backupLteImsi

    override fun getBackupSimStatus(): TriState = backupSimStatus

    /**
     * Returns the DNS servers of the first live link, checked in this order: PPP interface 1, PPP
     * interface 2, then backup LTE when the cellular interface is up.
     */
    override fun getDnsServer(): String = when {
        isConnected(connectionStatus) -> interfaceDnsServer
        isConnected(connectionStatusOnt) -> interfaceDnsServerOnt
        backupLte -> backupLteDnsServer
        else -> ""
    }

    override fun getDownstreamAttenuation(): String = ""

    override fun getDownstreamNoiseMargin(): String = ""

    override fun getDownstreamPower(): String = ""

    /**
     * Returns the live list itself, which LAN_HOSTS and MESH_DEVICES also read and change.
     */
    override fun getEthernetInfos(): ArrayList<EthernetInfo> = ethernetInfos

    override fun getGponInfo(): AgGponInfo = gponInfo

    override fun getHardwareVersion(): String = hardwareVersion

    /**
     * Returns a new list that leaves out hosts with an empty or invalid MAC. The host objects are
     * shared with hostInfoList, so changes to them are still seen here.
     */
    override fun getHosts(): ArrayList<AGHostInfo> = hostInfoList.filter {
        it.getMACAddress().isNotEmpty() && it.isMacAddressValid()
    }.let(::ArrayList)

    /**
     * FWA wins only when its address is non-empty and its status is "Connected", which
     * DEVICE_STATUS sets together. After that come PPP 1, then PPP 2, then the backup LTE address.
     * If none applies, the result is "".
     */
    override fun getIpPubblico(): String = when {
        localIpAddressFwa.isNotEmpty() && isConnected(connectionStatusFwa) -> localIpAddressFwa
        isConnected(connectionStatus) -> localIpAddress
        isConnected(connectionStatusOnt) -> localIpAddressOnt
        backupLte -> backupLteIpAddress
        else -> ""
    }

    override fun getLanMacAddress(): String = ""

    override fun getLocalUrl(): String = ""

    override fun getManufacturer(): String = manufacturer

    override fun getMeshData(): MeshData? = meshData

    override fun getMobileLineStatus(): MobileLineStatus? = null

    override fun getModelName(): String = modelName

    override fun getModemUpTimeinSecs(): Long = upTime

    /**
     * Picks the first connected status among FWA, PPP 1 and PPP 2, then tests it again with
     * isConnected. The result is TRUE exactly when at least one of the three reads "Connected",
     * and FALSE otherwise.
     */
    override fun getPPPoEConnectionStatus(): TriState = when {
        isConnected(connectionStatusFwa) -> connectionStatusFwa
        isConnected(connectionStatus) -> connectionStatus
        isConnected(connectionStatusOnt) -> connectionStatusOnt
        else -> ""
    }.let(::isConnected).let { TriStateUtils.fromBoolean(it) }

    /**
     * An explicit plan name wins; DEVICE_STATUS sets "FWA" for a fixed-wireless link. Without one,
     * the fibre label is reported when optical data is available, PPP 1 is connected or the WAN
     * Ethernet flag is set.
     */
    override fun getProfileTariffario(): String = when {
        profiloTariffario.isNotEmpty() -> profiloTariffario
        gponInfo.isAvailable() || isConnected(connectionStatus) || wanEthernet -> "FTTH fibra ottica"
        else -> ""
    }

    override fun getProvisioningCode(): String = provisioningCode

    override fun getSerialNumber(): String = serialNumber

    override fun getSoftwareVersion(): String = softwareVersion

    /**
     * Reports the same TriState as getPPPoEConnectionStatus, so it is TRUE when any of the three
     * links is connected.
     */
    override fun getTelegestioneStatus(): TriState = getPPPoEConnectionStatus()

    /**
     * Only FWA indoor and outdoor types pass through as they are. Otherwise the link counts as
     * Ethernet when WAN Ethernet is up or any PPP or FWA link is connected, and is Unknown in
     * every other case.
     */
    override fun getTipoConnessione(): ConnectionType = when {
        fwaConnectionType == ConnectionType.FwaIndoor || fwaConnectionType == ConnectionType.FwaOutdoor -> fwaConnectionType
        wanEthernet || getPPPoEConnectionStatus() == TriState.TRUE -> ConnectionType.Ethernet
        else -> ConnectionType.Unknown
    }

    /**
     * upnpMediaServer is set only by the USB branch and is "" until then.
     */
    override fun getUPnPDeviceMediaServer(): TriState = TriState.fromString(upnpMediaServer)

    override fun getUPnPIGD(): TriState = TriStateUtils.fromBoolean(upnpGid)

    override fun getUSBSharingServiceStatus(): String = usbSharingService

    override fun getUpstreamAttenuation(): String = ""

    override fun getUpstreamNoiseMargin(): String = ""

    override fun getUpstreamPower(): String = ""

    override fun getUsbDevices(): ArrayList<AGUsbInfo> = usbInfoList

    override fun getVelocitaMaxDownload(): String = ""

    override fun getVelocitaMaxUpload(): String = ""

    /**
     * mutableMapOf keeps insertion order, so channels come out in the order they were first
     * created; after WIFI runs that is 1, 2, 3, 4.
     */
    override fun getWiFiChannels() = wifiChannels.map { it.value }.let(::ArrayList)

    override fun getWifiTestStatus(): TriState = TriStateUtils.fromBoolean(iperfAvailable)

    override fun getWins(): String? {
        return null
    }

    override fun isWanEthernetUp(): Boolean = wanEthernet

    override fun makeAndGetVoipInfo(): AgVoipInfo = voipInfo

    /**
     * Parses one parameter group chosen by action into this object. An action with no matching
     * branch changes nothing. VOIP_DATA can return early, but only from its own branch.
     */
    fun parseData(jsonResponse: Map<String, String>, action: String) {
        when (action) {
            "USB" -> {
                // Media server status is read here; the USB getter later turns it into a TriState.
                upnpMediaServer = getStringValue("Device.UPnP.Device.UPnPMediaServer", jsonResponse)
                usbNumberOfEntries = getIntValue("Device.USB.USBHosts.Host.1.DeviceNumberOfEntries", jsonResponse)
                // A sharing flag counts as on only when its value parses to exactly 1. A missing
                // or non-numeric value reads as 0, so sharing stays off.
                val usbFileSharingEnable =
                    getIntValue("Device.Services.StorageService.1.Enable", jsonResponse) == 1
                val usbFileSharingSMBEnable =
                    getIntValue("Device.Services.StorageService.1.NetworkServer.SMBEnable", jsonResponse) == 1
                // File sharing is reported only when both the storage service and its SMB server
                // are enabled; otherwise the value is reset to "None".
                usbSharingService = if (usbFileSharingEnable && usbFileSharingSMBEnable) "FileSharing" else "None"
            }

            "MESH_DATA" -> {
                // SSID 5 is read as the EasyMesh network. These values are held until MESH_DEVICES
                // copies them into the mesh snapshot.
                agEasyMeshSSID = getStringValue("Device.WiFi.SSID.5.SSID", jsonResponse)
                agEasyMeshBSSID = getStringValue("Device.WiFi.SSID.5.BSSID", jsonResponse)
                // The MAC of Ethernet interface 1 is stored uppercased. MESH_DEVICES later copies
                // it into the mesh snapshot.
                deviceEthernetInterface =
                    getStringValue("Device.Ethernet.Interface.1.MACAddress", jsonResponse).uppercase()
                // EasyMesh counts as enabled only when access point 5 reports "Enabled" and the
                // EasyMesh enable flag is exactly "1".
                easyMeshEnabled =
                    getStringValue("Device.WiFi.AccessPoint.5.Status", jsonResponse).equals("Enabled", ignoreCase = true) &&
                            getStringValue("Device.WiFi.X_SC_EasyMesh.Enable", jsonResponse) == "1"
            }

            "WIFI" -> {
                (1..4).map { index ->
                    val is24 = listOf(1, 3).contains(index)
                    // Index mapping: 1 is 2.4 GHz main, 2 is 5 GHz main, 3 is 2.4 GHz guest and 4
                    // is 5 GHz guest.
                    val guest = listOf(3, 4).contains(index)
                    // Radio 1 is used for the 2.4 GHz SSIDs 1 and 3, and radio 2 for the 5 GHz
                    // SSIDs 2 and 4. Channel, auto-channel and radio status are therefore shared
                    // by each pair.
                    val radioIndex = if (is24) 1 else 2
                    val channel = getOrCreateWifiChannel(index)
                    channel.bssid =
                        getStringValue("Device.WiFi.SSID.${index}.BSSID", jsonResponse)
                    channel.ssid =
                        getStringValue("Device.WiFi.SSID.${index}.SSID", jsonResponse)
                    channel.band = when (is24) {
                        true -> WifiBand.GHz24
                        else -> WifiBand.GHz5
                    }
                    channel.isGuest = guest
                    // Band steering is read from one device-wide key, so all four channels get the
                    // same value. It is TRUE only for "active", in any letter case.
                    channel.bandSteeringStatus =
                        TriStateUtils.fromBoolean(getStringValue("Device.WiFi.X_SC_BandSteering.Status", jsonResponse).equals("active", ignoreCase = true))
                    // Takes the radio's channel number and stores 0 when it is missing or not an
                    // integer.
                    channel.channel = getIntValue("Device.WiFi.Radio.${radioIndex}.ChannelsInUse", jsonResponse)
                    channel.isAutoChannel =
                        getStringValue("Device.WiFi.Radio.${radioIndex}.AutoChannelEnable", jsonResponse).equals("1", ignoreCase = true)
                    // A radio that is not up forces FALSE. Only when the radio is up does the
                    // SSID's own "Up" status decide the result.
                    channel.radioEnabled = when {
                        getStringValue("Device.WiFi.Radio.${radioIndex}.Status", jsonResponse)
                            .equals("Up", true) -> TriStateUtils.fromBoolean(getStringValue("Device.WiFi.SSID.${index}.Status", jsonResponse).equals("Up", true))
                        else -> TriState.FALSE
                    }
                }
            }

            "ACCESS_POINT" -> {
                // Besides the iperf flag, this branch covers access points 1 to 4, which hold
                // security settings and clients, and access point 5, which supplies mesh clients
                // only.
                iperfAvailable = getStringValue("Device.X_SC_Iperf.Status", jsonResponse).equals("Enabled", ignoreCase = true)
                (1..5).map { ssid ->
                    if (ssid != 5) {
                        // Security settings are read only for access points 1 to 4.
                        val channel = getOrCreateWifiChannel(ssid)
                        channel.encryptionModeSupported =
                            getStringValue("Device.WiFi.AccessPoint.${ssid}.Security.ModesSupported", jsonResponse)

                        // Uppercased so that the prefix checks below match regardless of the
                        // device's letter case.
                        val modeEnabled = getStringValue("Device.WiFi.AccessPoint.${ssid}.Security.ModeEnabled", jsonResponse)
                            .uppercase()
                        // Both "NONE" and an empty value count as an open network. In that case
                        // the passphrase field is not touched and keeps whatever it held before.
                        if (modeEnabled == "NONE" || modeEnabled == "") {
                            channel.modalitaDiCifratura = WiFiChannel.EncryptionType.Open
                        } else {
                            channel.modalitaDiCifratura = when {
                                // "WPA-WPA2" must be checked before "WPA-", because a mode such as
                                // "WPA-WPA2-PERSONAL" also starts with "WPA-" and would otherwise
                                // be classed as plain WPA.
                                modeEnabled.startsWith("WPA-WPA2") -> WiFiChannel.EncryptionType.WpaWpa2
                                modeEnabled.startsWith("WPA-") -> WiFiChannel.EncryptionType.Wpa
                                modeEnabled.startsWith("WPA2-") -> WiFiChannel.EncryptionType.Wpa2
                                // A WPA3 mode that mentions TRANSITION, for example
                                // "WPA3-PERSONAL-TRANSITION", is the mixed WPA2/WPA3 mode. Any
                                // other mode starting with WPA3 is treated as WPA3 Personal.
                                modeEnabled.startsWith("WPA3") && modeEnabled.contains("TRANSITION", ignoreCase = true) -> WiFiChannel.EncryptionType.Wpa2Wpa3
                                modeEnabled.startsWith("WPA3") -> WiFiChannel.EncryptionType.Wpa3Personal
                                else -> WiFiChannel.EncryptionType.Unknown
                            }
                            // WPA3-based modes take the password from SAEPassphrase, and all other
                            // secured modes take it from KeyPassphrase.
                            channel.passDiRete = when (channel.modalitaDiCifratura) {
                                WiFiChannel.EncryptionType.Wpa2Wpa3, WiFiChannel.EncryptionType.Wpa3Personal -> {
                                    getStringValue("Device.WiFi.AccessPoint.${ssid}.Security.SAEPassphrase", jsonResponse)
                                }
                                else -> {
                                    getStringValue("Device.WiFi.AccessPoint.${ssid}.Security.KeyPassphrase", jsonResponse)
                                }
                            }
                        }
                    }

                    val numberOfEntries = getIntValue("Device.WiFi.AccessPoint.$ssid.AssociatedDeviceNumberOfEntries", jsonResponse)
                    // Clients are found from the MACAddress keys that actually appear in the map,
                    // so gaps in the instance numbers are handled.
                    val indexes = findIndicesBetween(
                        "Device.WiFi.AccessPoint.$ssid.AssociatedDevice.",
                        ".MACAddress",
                        jsonResponse
                    )

                    indexes.map { index ->
                        val mac = getStringValue("Device.WiFi.AccessPoint.$ssid.AssociatedDevice.$index.MACAddress", jsonResponse)
                            .uppercase()
                        // Builds one client record per index. The record goes to a channel for
                        // access points 1 to 4 and to the mesh list for access point 5.
                        val associatedDevice = WLANConfiguration.AssociatedDevice().also {
                            it.setMacAddress(mac)
                            // The state is true for "1" or for "true" in any letter case; anything
                            // else, including "", is false.
                            val authState = getStringValue("Device.WiFi.AccessPoint.$ssid.AssociatedDevice.$index.AuthenticationState", jsonResponse).let { it == "1" || it.toBoolean() }
                            it.setAuthState(authState)
                            val downlinkRate = getStringValue("Device.WiFi.AccessPoint.$ssid.AssociatedDevice.$index.LastDataDownlinkRate", jsonResponse)
                            // An empty or non-numeric rate makes toLong throw
                            // NumberFormatException, which is caught and stored as 0.
                            it.setLastDownlinkRate(
                                try {
                                    downlinkRate.toLong()
                                } catch (e: NumberFormatException) {
                                    0L
                                }
                            )
                            val uplinkRate = getStringValue("Device.WiFi.AccessPoint.$ssid.AssociatedDevice.$index.LastDataUplinkRate", jsonResponse)
                            it.setLastUplinkRate(
                                try {
                                    uplinkRate.toLong()
                                } catch (e: NumberFormatException) {
                                    0L
                                }
                            )
                            it.setSignalStrength(ModemFieldHelpers.signalDbm(getIntValue("Device.WiFi.AccessPoint.$ssid.AssociatedDevice.$index.SignalStrength", jsonResponse)))
                        }

                        // Only clients of access points 1 to 4 are added to a channel and merged
                        // into the matching LAN host.
                        if (ssid != 5) {
                            val channel = getOrCreateWifiChannel(ssid)
                            // The same client is also pushed into the host list entry below, if
                            // one exists.
                            channel.associatedDevice?.add(associatedDevice)

                            // update host list
                            hostInfoList.find { it.getMACAddress() == mac }?.apply {
                                // set clients signal strength
                                val signalStrength = associatedDevice.signalStrength
                                // Matches on the uppercased MAC. LAN_HOSTS stores host MACs
                                // uppercased too, so LAN_HOSTS must run before this branch for any
                                // host to be enriched.
                                setSignalStrength(signalStrength)

                                // update type and link visual representation
                                setInterfaceLink(Modems.validateSetInterfaceLayerValue("Wi-Fi", ssid.toString(), null))
                                // Any host seen here is marked Wi-Fi, even if LAN_HOSTS classified
                                // it differently.
                                setInterfaceType("Wi-Fi")

                                val downloadSpeed = getStringValue("Device.WiFi.AccessPoint.$ssid.AssociatedDevice.$index.LastDataDownlinkRate", jsonResponse)
                                    .toIntOrNull() ?: 0
                                // Integer division by 1000; for example, 144000 is stored as 144.
                                // A missing or non-integer value counts as 0.
                                setLastDownlinkRate(downloadSpeed / 1000)

                                val uploadSpeed = getStringValue("Device.WiFi.AccessPoint.$ssid.AssociatedDevice.$index.LastDataUplinkRate", jsonResponse)
                                    .toIntOrNull() ?: 0
                                setLastUplinkRate(uploadSpeed / 1000)

                                val band = getOrCreateWifiChannel(ssid).band

                                val download = getLastDownlinkRate()
                                val upload = getLastUplinkRate()
                                // highestSpeed is the larger of the two rates read back from the
                                // host after the division above.
                                val highestSpeed = if (download < upload) upload else download

                                // The guards apply only to their own band. If a guard fails, the
                                // case falls through to the thresholds in else. Example on 2.4
                                // GHz: download 1 and upload 6 gives ND; download 20 and upload 5
                                // gives highest 20, which is MIN. On 5 GHz, highest 30 is MED and
                                // 60 is MAX.
                                val clientDataRate = when (band) {
                                    // On 2.4 GHz, a highest speed of exactly 1 gives ND, and so
                                    // does download at most 1 with upload at most 6.
                                    WifiBand.GHz24 if (highestSpeed == 1) || (download <= 1 && upload <= 6) -> AGHostInfo.DataRateLevel.ND
                                    // On 5 GHz, any highest speed of 6 or below gives ND.
                                    WifiBand.GHz5 if highestSpeed <= 6 -> AGHostInfo.DataRateLevel.ND
                                    else -> when {
                                        highestSpeed < 24 -> AGHostInfo.DataRateLevel.MIN
                                        highestSpeed < 48 -> AGHostInfo.DataRateLevel.MED
                                        else -> AGHostInfo.DataRateLevel.MAX
                                    }
                                }
                                setDataRate(clientDataRate)

                                val operatingStandard = getStringValue("Device.WiFi.AccessPoint.$ssid.AssociatedDevice.$index.OperatingStandard", jsonResponse)
                                setOperatingStandard(operatingStandard)
                            }
                        } else {
                            // Clients of access point 5 are held here until MESH_DEVICES copies
                            // them into the modem part of the mesh snapshot.
                            meshApAssociatedDevice.add(associatedDevice)
                        }
                    }
                }
            }

            "LAN_HOSTS" -> {
                // Hosts are found from their PhysAddress keys. Each index creates a new host that
                // is appended to hostInfoList.
                val hostIndices = findIndicesBetween(
                    "Device.Hosts.Host.",
                    ".PhysAddress",
                    jsonResponse
                )

                hostIndices.map { index ->
                    val host = AGHostInfo().also {
                        // Each host is stamped with the current time in seconds when it is parsed.
                        it.initNewHost(DataUtils.currentTimeSeconds())
                        // Stored uppercased so that the ACCESS_POINT and mesh branches can match
                        // it against client MACs.
                        it.setMACAddress(getStringValue("Device.Hosts.Host.${index}.PhysAddress", jsonResponse).uppercase())
                        it.setHostName(getStringValue("Device.Hosts.Host.${index}.HostName", jsonResponse))
                        it.setIPAddress(getStringValue("Device.Hosts.Host.${index}.IPAddress", jsonResponse))
                        // Only an Active value that parses to exactly 1 gives "Connesso"; anything
                        // else gives "Non connesso".
                        it.setHostActive(if (getIntValue("Device.Hosts.Host.${index}.Active", jsonResponse) == 1) "Connesso" else "Non connesso")

                        // Lowercased before lookup, so the device's letter case does not affect
                        // the translation.
                        val addressSource = getStringValue("Device.Hosts.Host.${index}.AddressSource", jsonResponse).lowercase()
                        it.setAddressSource(Modems.getTraductorFieldInValue("AG", addressSource))

                        //interface and link
                        val layer1Interface = getStringValue("Device.Hosts.Host.${index}.Layer1Interface", jsonResponse)
                        // Classifies the host by its layer-1 interface text. "WiFi" is tested
                        // first, then "Ethernet", and anything else is marked as unavailable.
                        when {
                            layer1Interface.contains("WiFi") -> {
                                it.setInterfaceType("Wi-Fi")
                                it.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Wi-Fi", null, null))

                                val associatedDevice = getStringValue("Device.Hosts.Host.${index}.AssociatedDevice", jsonResponse)
                                if (associatedDevice.isNotEmpty()) {
                                    // For a reference like
                                    // "Device.WiFi.AccessPoint.2.AssociatedDevice.1", take(1)
                                    // keeps "2". Only the first digit is read, and a reference
                                    // that does not have a digit there sets no access point.
                                    if (associatedDevice.startsWith("Device.WiFi.AccessPoint.")) {
                                        associatedDevice.replace("Device.WiFi.AccessPoint.", "").take(1).toIntOrNull()
                                            ?.let { apIndex ->
                                                it.setAssociatedDeviceAP(apIndex)
                                            }
                                    }
                                } else {
                                    // With no client reference, the radio named in the layer-1
                                    // interface picks the access point: radio 2 maps to 2, and
                                    // radio 1 or anything unrecognised maps to 1.
                                    val index = getStringValue("Device.Hosts.Host.${index}.Layer1Interface", jsonResponse)
                                    val apIndex = when {
                                        index.startsWith("Device.WiFi.Radios.1") -> 1
                                        index.startsWith("Device.WiFi.Radios.2") -> 2
                                        else -> 1
                                    }
                                    it.setAssociatedDeviceAP(apIndex)
                                }
                            }
                            layer1Interface.contains("Ethernet") -> {
                                it.setInterfaceType("Ethernet")
                                // Takes the next-to-last character as the port number. For a value
                                // ending in "3.", this gives "3".
                                val ethernetIndex = layer1Interface.dropLast(1).takeLast(1)
                                it.setInterfaceLink(Modems.validateSetInterfaceLayerValue("Ethernet", ethernetIndex, null))
                                // The port number is used as a 1-based index into the ports that
                                // DEVICE_STATUS filled. If that character is not a digit or the
                                // list is too short, for example before DEVICE_STATUS has run,
                                // runCatching yields "".
                                val bitRate = runCatching {
                                    ethernetInfos[layer1Interface.dropLast(1).takeLast(1).toInt() - 1].currentBitRate
                                }.getOrDefault("")
                                it.setCurrentBitRate(bitRate)
                            }
                            else -> {
                                it.setInterfaceType("Non disponibile")
                                it.setInterfaceLink(Modems.validateSetInterfaceLayerValue(null, "0", null))
                            }
                        }
                    }
                    // Hosts are appended even when their MAC is empty. getHosts filters those out
                    // on read.
                    hostInfoList.add(host)
                }
            }

            "USB_HOSTS" -> {
                // Depends on the device count set by the USB branch. Without it, this branch adds
                // nothing.
                if (usbNumberOfEntries > 0) {
                    // Only USB host 1 is scanned. Devices are found from their DeviceNumber keys.
                    val hostIndices = findIndicesBetween(
                        "Device.USB.USBHosts.Host.1.Device.",
                        ".DeviceNumber",
                        jsonResponse
                    )
                    hostIndices.map { index ->
                        val usbInfo = AGUsbInfo().also {
                            // The sharing address is always left blank here.
                            it.setDeviceSharingAddress("")
                            it.setUsbDeviceDescription(getStringValue("Device.USB.USBHosts.Host.1.Device.${index}.ProductClass", jsonResponse))
                            it.setDeviceClass(getStringValue("Device.USB.USBHosts.Host.1.Device.${index}.DeviceClass", jsonResponse))
                            it.setVersion(getStringValue("Device.USB.USBHosts.Host.1.Device.${index}.USBVersion", jsonResponse))
                            it.setManufacturer(getStringValue("Device.USB.USBHosts.Host.1.Device.${index}.Manufacturer", jsonResponse))
                        }
                        usbInfoList.add(usbInfo)
                    }
                }
            }

            "BACKUP_LTE" -> {
                // Backup LTE data comes from IP interface 8 and cellular interface 1. getDnsServer
                // and getIpPubblico use it only as the last fallback.
                backupLteIpAddress =
                    getStringValue("Device.IP.Interface.8.IPv4Address.1.IPAddress", jsonResponse)
                // backupLte becomes true only for a cellular status of "Up". It also drives
                // getBackupLte.
                backupLte =
                    getStringValue("Device.Cellular.Interface.1.Status", jsonResponse).equals("Up", true)
                backupLteImei =
                    getStringValue("Device.Cellular.Interface.1.IMEI", jsonResponse)
                // A USIM status of "Valid", in any letter case, gives TRUE; anything else gives
                // FALSE.
                backupSimStatus =
                    TriStateUtils.fromBoolean(getStringValue("Device.Cellular.Interface.1.USIM.Status", jsonResponse).equals("Valid", true))
                backupLteImsi =
                    getStringValue("Device.Cellular.Interface.1.USIM.IMSI", jsonResponse)
            }

            "VOIP_DATA" -> {
                val outboundProxy =
                    getStringValue("Device.Services.VoiceService.1.VoiceProfile.1.SIP.OutboundProxy", jsonResponse)
                voipInfo.setVoipConfigured(outboundProxy.isNotEmpty() && outboundProxy != "0.0.0.0")
                if (voipInfo.isVoipConfigured()) {
                    val fxs1Number =
                        getStringValue("Device.Services.VoiceService.1.VoiceProfile.1.Line.1.DirectoryNumber", jsonResponse)
                    val fxs2Number =
                        getStringValue("Device.Services.VoiceService.1.VoiceProfile.1.Line.2.DirectoryNumber", jsonResponse)

                    // no directory number means there is no VoIP
                    if (fxs1Number.isEmpty() && fxs2Number.isEmpty()) {
                        // With a proxy but no directory number on either line, VoIP is marked
                        // neither configured nor enabled.
                        voipInfo.setVoipConfigured(false)
                        voipInfo.setVoipEnabled(false)
                        // Leaves parseData; no code follows the when, so only the rest of this
                        // branch is skipped.
                        return
                    }

                    val l1Enable =
                        getStringValue("Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Enable", jsonResponse)
                    val l2Enable =
                        getStringValue("Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Enable", jsonResponse)
                    voipInfo.setVoipConfigured(true)
                    // VoIP counts as enabled when either line reports "Enabled", in any letter
                    // case.
                    voipInfo.setVoipEnabled(l1Enable.equals("Enabled", true) || l2Enable.equals("Enabled", true))

                    voipInfo.fxs1.apply {
                        setUp(getStringValue("Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Status", jsonResponse).equals("Up", true))
                        setNumber(fxs1Number)
                    }
                    voipInfo.fxs2.apply {
                        if (fxs2Number.isNotEmpty()) {
                            setUp(getStringValue("Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Status", jsonResponse).equals("Up", true))
                            setNumber(fxs2Number)
                        } else {
                            // set same status as fxs1
                            setUp(getStringValue("Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Status", jsonResponse).equals("Up", true))
                            setNumber(fxs1Number)
                        }
                    }
                }
            }

            "DEVICE_STATUS" -> {
                manufacturer = getStringValue("Device.DeviceInfo.Manufacturer", jsonResponse)
                modelName = getStringValue("Device.DeviceInfo.ModelName", jsonResponse)
                serialNumber = getStringValue("Device.DeviceInfo.SerialNumber", jsonResponse)
                hardwareVersion = getStringValue("Device.DeviceInfo.HardwareVersion", jsonResponse)
                softwareVersion = getStringValue("Device.DeviceInfo.SoftwareVersion", jsonResponse)
                provisioningCode = getStringValue("Device.DeviceInfo.ProvisioningCode", jsonResponse)
                // Uptime in seconds; a missing or non-numeric value becomes 0.
                upTime = getStringValue("Device.DeviceInfo.UpTime", jsonResponse).toLongOrNull() ?: 0L

                // IP interface 9 is checked for a fixed-wireless gateway link.
                val fwaConnectionGatewayLanInfo = getStringValue("Device.IP.Interface.9.IPv4Address.1.IPAddress", jsonResponse)
                val fwaConnectionGatewayStatus =
                    getStringValue("Device.IP.Interface.9.Status", jsonResponse).equals("Up", true)

                if (fwaConnectionGatewayStatus && fwaConnectionGatewayLanInfo.isNotEmpty() && fwaConnectionGatewayLanInfo != "0.0.0.0") {
                    // The optical data is reset first. The optical block further down runs later
                    // in this branch, so it replaces this default whenever an optical status is
                    // present.
                    gponInfo = AgGponInfo.DEFAULT
                    // These FWA fields take precedence in getIpPubblico, getPPPoEConnectionStatus,
                    // getTipoConnessione and getProfileTariffario.
                    localIpAddressFwa = fwaConnectionGatewayLanInfo
                    fwaConnectionType = ConnectionType.FwaOutdoor
                    connectionStatusFwa = "Connected"
                    profiloTariffario = "FWA"
                    getMobileLineStatus()?.LteSession = (true)
                    getMobileLineStatus()?.SimState = (true)
                    getMobileLineStatus()?.NetworkName = ("")
                    getMobileLineStatus()?.RSSI = ("")
                    getMobileLineStatus()?.SignalStrength = (0)
                }

                //ssid guest is considered
                listOfAssociatedDeviceBand.addAll(
                    listOf(
                        getIntValue("Device.WiFi.AccessPoint.1.AssociatedDeviceNumberOfEntries", jsonResponse),
                        getIntValue("Device.WiFi.AccessPoint.2.AssociatedDeviceNumberOfEntries", jsonResponse),
                        getIntValue("Device.WiFi.AccessPoint.3.AssociatedDeviceNumberOfEntries", jsonResponse),
                        getIntValue("Device.WiFi.AccessPoint.4.AssociatedDeviceNumberOfEntries", jsonResponse),
                    )
                )

                // The host count is stored for callers; LAN_HOSTS does not use it and finds hosts
                // from the keys instead.
                hostNumberOfEntries = getIntValue("Device.Hosts.HostNumberOfEntries", jsonResponse)
                connectionStatus =
                    getStringValue("Device.PPP.Interface.1.ConnectionStatus", jsonResponse)
                connectionStatusOnt =
                    getStringValue("Device.PPP.Interface.2.ConnectionStatus", jsonResponse)

                localIpAddress =
                    getStringValue("Device.PPP.Interface.1.IPCP.LocalIPAddress", jsonResponse)
                localIpAddressOnt =
                    getStringValue("Device.PPP.Interface.2.IPCP.LocalIPAddress", jsonResponse)
                interfaceDnsServer =
                    getStringValue("Device.PPP.Interface.1.IPCP.DNSServers", jsonResponse)
                interfaceDnsServerOnt =
                    getStringValue("Device.PPP.Interface.2.IPCP.DNSServers", jsonResponse)
                backupLteDnsServer =
                    getStringValue("Device.PPP.Interface.8.IPCP.DNSServers", jsonResponse)
                lanIpAddress =
                    getStringValue("Device.IP.Interface.1.IPv4Address.1.IPAddress", jsonResponse)

                // The optical interface is chosen from the PPP state: interface 2 when the second
                // PPP link is connected, otherwise interface 1.
                val ontIndex = if (isConnected(connectionStatusOnt)) 2 else 1
                // check ont
                val gateway = getStringValue("Device.Optical.Interface.${ontIndex}.Status", jsonResponse)
                // An empty status means no optical interface was reported, so gponInfo keeps its
                // earlier value.
                if (gateway.isNotEmpty()) {
                    // The gateway counts as present for any status except "Down"; for example,
                    // "Dormant" gives true.
                    val ontGateway = gateway != "Down"
                    // This flag is true only for "Up", in any letter case.
                    val profileNumberOfEntries = gateway.equals("Up", true)
                    val opticalSignalLevel =
                        getIntValue("Device.Optical.Interface.${ontIndex}.OpticalSignalLevel", jsonResponse)
                    val transmitOpticalLevel =
                        getIntValue("Device.Optical.Interface.${ontIndex}.TransmitOpticalLevel", jsonResponse)

                    gponInfo = AgGponInfo(
                        ontGateway,
                        profileNumberOfEntries,
                        opticalSignalLevel,
                        transmitOpticalLevel
                    )
                }

                wanEthernet = isConnected(connectionStatusOnt) &&
                        getStringValue("Device.PPP.Interface.2.IPCP.LocalIPAddress", jsonResponse) != "0.0.0.0"


                // setup ethernet info
                (1..4).map { index ->
                    val ethernetInfo = ethernetInfos.add(EthernetInfo().also {
                        // Ports 1 to 4 are appended in order, so the entry for port n sits at
                        // position n-1. LAN_HOSTS and MESH_DEVICES rely on this layout.
                        it.macAddress =
                            getStringValue("Device.Ethernet.Interface.$index.MACAddress", jsonResponse).uppercase()
                        it.status =
                            getStringValue("Device.Ethernet.Interface.$index.Status", jsonResponse)
                        it.currentBitRate =
                            getStringValue("Device.Ethernet.Interface.$index.CurrentBitRate", jsonResponse)
                    })
                }

            }


            "MESH_DEVICES" -> {
                // Builds a new mesh snapshot each time. MESH_DATA, ACCESS_POINT, DEVICE_STATUS and
                // LAN_HOSTS must have run first, because their fields and lists are read here.
                val meshData = MeshData()
                    .apply {
                        // modem data
                        modemEasyMeshEnabled = easyMeshEnabled
                        // Both the status and the BSSID fields below are filled from fields set in
                        // MESH_DATA.
                        modemEasyMeshSSID = agEasyMeshSSID
                        modemEasyMeshBSSID = deviceEthernetInterface
                        modemEasyMeshLowerLayers = ""
                        modemEasyMeshStatus = agEasyMeshBSSID
                        // Compared below with each mesh entry's serial to tell the modem apart
                        // from real repeaters.
                        modemSerialNumber = this@AGNewSercommResponse.serialNumber
                        // Clients of access point 5 collected in ACCESS_POINT become the modem's
                        // own mesh clients.
                        modemApAssociatedDevice.addAll(meshApAssociatedDevice)

                        // repeaters data
                        val indexes = findIndicesBetween("Device.WiFi.MultiAP.APDevice.",".MACAddress",jsonResponse)
                        // Each mesh device index is found from its MACAddress key. Radios, their
                        // access points and their clients are then found the same way at each
                        // level.
                        indexes.map { index ->
                            val repeater = MeshData.MeshRepeaterAp().apply {
                                this.index = index
                                // MACs are uppercased so that they compare the same way as host
                                // and port MACs elsewhere.
                                backhaulMacAddress = getStringValue("Device.WiFi.MultiAP.APDevice.${index}.BackhaulMACAddress", jsonResponse).uppercase()
                                macAddress = getStringValue("Device.WiFi.MultiAP.APDevice.${index}.MACAddress", jsonResponse).uppercase()
                                manufacturer = getStringValue("Device.WiFi.MultiAP.APDevice.${index}.Manufacturer", jsonResponse)
                                serialNumber = getStringValue("Device.WiFi.MultiAP.APDevice.${index}.SerialNumber", jsonResponse)
                                softwareVersion = getStringValue("Device.WiFi.MultiAP.APDevice.${index}.SoftwareVersion", jsonResponse)
                                // Rewrites "Wi-Fi" as "WIFI" in the backhaul link type; other
                                // values pass through unchanged.
                                linkType = getStringValue("Device.WiFi.MultiAP.APDevice.${index}.BackhaulLinkType", jsonResponse)
                                    .replace("Wi-Fi", "WIFI")
                                signalStrength = ModemFieldHelpers.signalDbm(getIntValue("Device.WiFi.MultiAP.APDevice.${index}.BackhaulSignalStrength", jsonResponse))


                                // repeater radios
                                val radiosIndex = findIndicesBetween("Device.WiFi.MultiAP.APDevice.$index.Radio.",".Channel",jsonResponse)
                                radiosIndex.map { radioIndexNumber ->
                                    val radio = MeshData.MeshRadio().apply {
                                        this.index = radioIndexNumber
                                        channel = getStringValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.Channel", jsonResponse)
                                        bandwidth = getStringValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.CurrentOperatingChannelBandwidth", jsonResponse)
                                        macAddress = getStringValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.MACAddress", jsonResponse)
                                        operatingFrequencyBand = getStringValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.OperatingFrequencyBand", jsonResponse)

                                        // radio aps
                                        val apsIndex = findIndicesBetween("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.AP.",".BSSID",jsonResponse)
                                        // Each radio's access points are found from their BSSID
                                        // keys.
                                        apsIndex.map { apIndexNumber ->
                                            val ap = MeshData.MeshAP().apply {
                                                bssid = getStringValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.AP.$apIndexNumber.BSSID", jsonResponse).uppercase()
                                                ssid = getStringValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.AP.$apIndexNumber.SSID", jsonResponse)
                                                associatedDevicesNumberOfEntries = getIntValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.AP.$apIndexNumber.AssociatedDeviceNumberOfEntries", jsonResponse)

                                                // ap associated devices
                                                val associatedDeviceIndexes = findIndicesBetween("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.AP.$apIndexNumber.AssociatedDevice.",".MACAddress",jsonResponse)
                                                associatedDeviceIndexes.map { associatedDeviceId ->
                                                    associatedDevices.add(MeshData.RepeaterAssociatedDevice().apply {
                                                        apAssociatedDeviceMACAddress = getStringValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.AP.$apIndexNumber.AssociatedDevice.${associatedDeviceId}.MACAddress", jsonResponse).uppercase()
                                                        apAssociatedDeviceActive = ""
                                                        apAssociatedDeviceSignalStrength = ModemFieldHelpers.signalDbm(getIntValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.AP.$apIndexNumber.AssociatedDevice.${associatedDeviceId}.SignalStrength", jsonResponse))
                                                        apAssociatedDeviceLastDataUplinkRate = getIntValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.AP.$apIndexNumber.AssociatedDevice.${associatedDeviceId}.LastDataUplinkRate", jsonResponse)
                                                        apAssociatedDeviceLastDataDownlinkRate = getIntValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.AP.$apIndexNumber.AssociatedDevice.${associatedDeviceId}.LastDataDownlinkRate", jsonResponse)
                                                        apAssociatedDeviceOperatingStandard = getStringValue("Device.WiFi.MultiAP.APDevice.$index.Radio.$radioIndexNumber.AP.$apIndexNumber.AssociatedDevice.${associatedDeviceId}.OperatingStandard", jsonResponse)
                                                        apAssociatedDeviceAssociationTime = ""
                                                    })
                                                }
                                            }
                                            // The access point is added to its radio before its
                                            // clients are matched to hosts.
                                            aps.add(ap)

                                            //update operating standards for hosts
                                            ap.associatedDevices.map { device ->
                                                hostInfoList.find { item -> item.getMACAddress().equals(device.apAssociatedDeviceMACAddress, ignoreCase = true) }
                                                    ?.apply {
                                                        // Host MACs are matched case-insensitively. The
                                                        // operating standard found here overwrites any value
                                                        // set in ACCESS_POINT.
                                                        setOperatingStandard(device.apAssociatedDeviceOperatingStandard)
                                                    }
                                            }
                                        }
                                    }
                                    // The radio is added to the mesh device being built, together
                                    // with its nested access points and clients.
                                    this.radios.add(radio)
                                }
                            }


                            // An entry is kept as a repeater only when it has a serial number that
                            // differs from the modem's. An empty serial, or the modem's own
                            // serial, takes the else branch.
                            if (repeater.serialNumber.isNotEmpty() && repeater.serialNumber != modemSerialNumber) {
                                repeaterAps.add(repeater)
                            } else {
                                // the entry is the modem itself: add it as a placeholder repeater
                                ethernetInfos.first().apply {
                                    // The modem's entry sets port 1's MAC. first() throws
                                    // NoSuchElementException when ethernetInfos is still empty, so
                                    // DEVICE_STATUS has to run before this branch.
                                    macAddress = repeater.macAddress
                                }

                                // In place of the parsed entry, a placeholder with index 1, the
                                // modem's serial and no radios is added, so any radios parsed for
                                // it are dropped.
                                repeaterAps.add(
                                    MeshData.MeshRepeaterAp().apply {
                                        this.index = 1
                                        this.serialNumber = modemSerialNumber
                                        linkType = "None"
                                        manufacturer = "Sercomm"
                                        signalStrength = 0
                                        macAddress = repeater.macAddress
                                        backhaulMacAddress = ""
                                        radios = ArrayList()
                                    }
                                )
                            }
                        }
                        // Logs the serial and MAC of every repeater entry, placeholder included,
                        // at error level.
                        repeaterAps.map {
                            Logger.e("repeater ${it.serialNumber} ${it.macAddress}")
                        }
                    }

                // Replaces any earlier snapshot, unlike the host and port lists, which only grow.
                this.meshData = meshData
            }

        }
    }

    /**
     * Does nothing here; no temporary fields are released.
     */
    override fun releaseTempField() = Unit
}
