package it.ixdevex.centoottantasette.server.response.modem

import com.google.gson.Gson
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareAuthResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.util.TriState
import logging.Logger
import net.server.ServerClient
import org.json.JSONObject
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Collects datamodel values from a gateway through a series of "get" commands. Each reply is
 * merged into one AGHomewareResponse.
 */
class HomewareDataFetcher(
    private val host: String,
    private val model: String,
    authUser: String?
) : ServerClient<AGResponse>() {
    companion object InfoCommand {
        const val ZERO = 0
        /**
         * Only the AGHP and AGTHF models add the optical interface entries to the query.
         */
        fun buildInfoQuery(model: String): String = "{\"command\":\"get\"," +
                "\"data\":[\"Device.DeviceInfo.Manufacturer\"," +
                "\"Device.DeviceInfo.ModelName\"," +
                "\"Device.DeviceInfo.SerialNumber\"," +
                "\"Device.DeviceInfo.HardwareVersion\"," +
                "\"Device.DeviceInfo.SoftwareVersion\"," +
                "\"Device.DeviceInfo.ProvisioningCode\"," +
                "\"Device.DeviceInfo.UpTime\"," +
                "\"Device.DSL.Line.1.\"," +                                                 // ADSL line(s)
                "\"Device.Cellular.InterfaceNumberOfEntries\"," +                           // Backup Lte
                "\"Device.DSL.Channel.1.DownstreamCurrRate\"," +
                "\"Device.DSL.Channel.1.UpstreamCurrRate\"," +

                "\"Device.Services.VoiceService.1.VoiceProfile.1.SIP.OutboundProxy\"," +    // Voice outbound proxy
                "\"Device.Services.VoiceService.1.VoiceProfile.1.Line.1.SIP.URI\"," +
                "\"Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Status\"," +        // Voice srv status
                "\"Device.Services.VoiceService.1.VoiceProfile.1.Line.1.Enable\"," +
                "\"Device.Services.VoiceService.1.VoiceProfile.1.Line.2.SIP.URI\"," +
                "\"Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Status\"," +
                "\"Device.Services.VoiceService.1.VoiceProfile.1.Line.2.Enable\"," +

                "\"Device.Ethernet.\"," +

                "\"Device.UPnP.Device.UPnPMediaServer\"," +                                 // UPnp
                "\"Device.UPnP.Device.UPnPIGD\"," +
                "\"Device.USB.Port.1.Standard\"," +                                         // USB port 1
                "\"Device.USB.Port.1.Rate\"," +
                "\"Device.USB.Port.2.Standard\"," +                                         // USB port 2
                "\"Device.USB.Port.2.Rate\"," +
                "\"Device.USB.USBHosts.HostNumberOfEntries\"," +                            // USB Hosts
                "\"Device.USB.USBHosts.Host.\"," +
                (if ("AGHP" == model || "AGTHF" == model) {
                    "\"Device.Optical.Interface.1.Status\"," +                             // Optical info
                    "\"Device.Optical.Interface.1.OpticalSignalLevel\"," +
                    "\"Device.Optical.Interface.1.TransmitOpticalLevel\","
                } else {
                    ""
                }) + "]}"
    }

    /**
     * A null authUser falls back to "admin".
     */
    private val user = authUser ?: "admin"
    private val apiUrl = String.format("https://%s/api", host)

    /**
     * Set before each request so that errors carry the name of the step that failed.
     */
    var stage = "Authentication"
    /**
     * Used as the PPP path in the "linea" query unless checkLowerLayers replaces it.
     */
    var pppInterface = "Device.PPP.Interface.1"
    var fwaMode = false

    /**
     * Reads LowerLayers into pppInterface and checks whether it is not a PPP interface
     */
    private fun checkLowerLayers(json: String): Boolean {
        // On failure pppInterface keeps its previous value and the method returns false, which
        // leaves fwaMode off.
        pppInterface = try{
                JSONObject(json).getJSONObject("response")
                    .getJSONObject("Device.IP.Interface.2.")
                    .getJSONObject("LowerLayers")
                    .getString("value")
        } catch (t: Throwable) {
            Logger.logError("AGHomewareResponse, failed getting lowerLayers for IDU")
            return false
        }
        // true when the lower layer does not point to a PPP interface
        return !pppInterface.contains("Device.PPP.Interface.",true)
    }

    /**
     * Compares the numeric parts of version after prefix with target; null when the prefix differs.
     */
    private fun compareVersion(version: String, prefix: String, target: String): Int? {
        if (!version.startsWith(prefix)) return null
        val a = version.removePrefix(prefix).split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val b = target.split('.').map { it.toInt() }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (d != 0) return d
        }
        return 0
    }

    override fun decode(): AGResponse {

            // The first query goes to /api on the default port. Exceptions from this call
            // propagate unmapped, because it is outside the try below.
            var responseJson = post(apiUrl, InfoCommand.buildInfoQuery(model), user, false)

            var in6699 = false

            // Only a non-blank reply mentioning "errorcode" is checked for the 403 that triggers
            // the switch to port 6699.
            if (responseJson.trim { it <= ' ' } != "" && responseJson.contains("errorcode")) {
                try {
                    val jsonErr = Gson().fromJson<AGHomewareAuthResponse>(responseJson, TypeToken.get(AGHomewareAuthResponse::class.java))
                    if (jsonErr.errorCode == "403") {
                        // query again with modified api url
                        val apiUrl6699 = String.format("https://%s:6699/dashboard_datamodel.cgi", host)

                        // check if FWA mode is active
                        stage = "FWA"
                        responseJson = post(apiUrl6699, "{\"command\":\"get\",\"data\":[\"Device.IP.Interface.2.LowerLayers\"]}", user, true)
                        // Besides setting fwaMode, this call also rewrites pppInterface, which the
                        // later PPP query uses.
                        fwaMode = checkLowerLayers(responseJson)

                        stage = "Device"
                        responseJson = post(apiUrl6699, buildInfoQuery(model), user, true)
                        // From here on, every request goes to the port 6699 endpoint with in6699
                        // as the last post argument.
                        in6699 = true
                    }
                } catch (e: Exception) {
                    // A 403 from the port 6699 endpoint is reported as Exception("-2"). Timeouts
                    // and other IO errors are mapped using the current stage.
                    if (e is HttpErrorException && e.errorCode == 403)
                        throw Exception("-2")
                    else
                        throw when (e) {
                            is SocketTimeoutException -> DiscoveryException.TimeoutException(stage)
                            is IOException -> DiscoveryException.EofException(stage)
                            else -> e
                        }
                }
            }

            stage = "Device"
            // This is outside the try below, so a parse failure of the main reply is not turned
            // into ParsingException.
            var device = AGHomewareResponse.parse(responseJson)
            try {
                // Follows whichever endpoint answered the device query.
                val toUrl = if (in6699) String.format("https://%s:6699/dashboard_datamodel.cgi", host) else apiUrl

                stage = "Hosts"
                responseJson = post(toUrl, "{\"command\":\"get\",\"data\":[\"Device.Hosts.HostNumberOfEntries\",\"Device.Hosts.Host.\",]}", user,in6699)
                device.parseAndSetHosts(responseJson)

                stage = "WiFi"
                responseJson = post(toUrl, "{\"command\":\"get\"," +
                    "\"data\":[" +
                    "\"Device.WiFi.Radio.1.OperatingFrequencyBand\"," +     // WiFi radios (get frequency)
                    "\"Device.WiFi.Radio.2.OperatingFrequencyBand\"," +
                    "\"Device.WiFi.Radio.1.Status\"," +                     // WiFi radios status
                    "\"Device.WiFi.Radio.2.Status\"," +
                    "\"Device.WiFi.Radio.1.Channel\"," +                     // WiFi channel
                    "\"Device.WiFi.Radio.1.AutoChannelEnable\"," +
                    "\"Device.WiFi.Radio.2.Channel\"," +                     // WiFi channel
                    "\"Device.WiFi.Radio.2.AutoChannelEnable\"," +

                    "\"Device.WiFi.SSID.1.LowerLayers\"," +                 // WiFi SSIDs (get lowerlayers)
                    "\"Device.WiFi.SSID.1.SSID\"," +                        // WiFi SSIDs
                    "\"Device.WiFi.SSID.1.BSSID\"," +
                    "\"Device.WiFi.SSID.1.Status\"," +                      // WiFi SSID status

                    "\"Device.WiFi.AccessPoint.\"," +

                    "\"Device.WiFi.SSID.2.LowerLayers\"," +
                    "\"Device.WiFi.SSID.2.SSID\"," +
                    "\"Device.WiFi.SSID.2.BSSID\"," +
                    "\"Device.WiFi.SSID.2.Status\"," +

                    "\"Device.WiFi.SSID.3.LowerLayers\"," +
                    "\"Device.WiFi.SSID.3.SSID\"," +
                    "\"Device.WiFi.SSID.3.BSSID\"," +
                    "\"Device.WiFi.SSID.3.Status\"," +

                    "\"Device.WiFi.SSID.4.LowerLayers\"," +
                    "\"Device.WiFi.SSID.4.SSID\"," +
                    "\"Device.WiFi.SSID.4.BSSID\"," +
                    "\"Device.WiFi.SSID.4.Status\"," +
                    "]}", user, in6699)
                device.parseWifi(responseJson)

                // In FWA mode the PPP query is skipped.
                if (!fwaMode) {
                    /*
                        PPP data is not requested in FWA mode
                         */
                    stage = "linea"
                    responseJson = post(
                        toUrl, "{\"command\":\"get\"," +
                                "\"data\":[" +
                                "\"Device.PPP.Interface.1.ConnectionStatus\"," +    // PPP
                                "\"$pppInterface.Status\"," +
                                "\"$pppInterface.IPCP.LocalIPAddress\"," +
                                "\"$pppInterface.IPCP.DNSServers\"" +
                                "]}", user, in6699
                    )
                    device.parseAndSetPppData(responseJson)
                }

                stage = "Iperf"
                responseJson = post(toUrl, "{\"command\":\"get\", \"data\":[\"Device.X_000E50_Iperf.\"]}", user, in6699)
                device.parseAndSetIperf(responseJson)

                // easymesh info is requested only for AGTHF with software greater than AGTHF_1.0.2
                if (model == "AGTHF" && (compareVersion(device.softwareVersion, "AGTHF_", "1.0.2") ?: -1) > 0) {
                    stage = "EasyMesh"
                    responseJson = post(
                        toUrl, "{\"command\":\"get\"," +
                                "\"data\":[" +
                                "\"Device.WiFi.SSID.5.SSID\"," +
                                "\"Device.WiFi.SSID.5.BSSID\"," +
                                "\"Device.WiFi.SSID.5.LowerLayers\"," +
                                "\"Device.WiFi.SSID.5.Status\"," +
                                "\"Device.WiFi.MultiAP.X_000E50_AgentEnabled\"," +
                                "\"Device.WiFi.MultiAP.X_000E50_ControllerEnabled\"," +
                                "\"Device.WiFi.MultiAP.APDevice.\"" +
                                "]}", user, in6699
                    )
                    device.parseEasyMeshInfo(responseJson)
                }

                // get AcotelInfo
                // check if firmware is at least AGTHP_2.3.0, AGTHF_1.1.0 or AGTEF_2.3.0
                if ((compareVersion(device.softwareVersion, "AGTHP_", "2.3.0") ?: -1) >= 0 ||
                        (compareVersion(device.softwareVersion, "AGTHF_", "1.1.0") ?: -1) >= 0 ||
                        (compareVersion(device.softwareVersion, "AGTEF_", "2.3.0") ?: -1) >= 0) {
                    responseJson = post(toUrl, "{\"command\":\"get\"," +
                            "\"data\":[" +
                            "\"Device.Services.X_IXDEVEX_IT_AcotelAgent.Status\"," +
                            "\"Device.Services.X_IXDEVEX_IT_AcotelAgent.Enabled\"" +
                            "]}", user, in6699
                    )
                    device.parseAndSetAcotel(responseJson)
                }

                // Try to get Ip/Dhcp data for FWA
                if (fwaMode) {
                    stage = "FWA"
                    responseJson = post(
                        toUrl, "{\"command\":\"get\"," +
                                "\"data\":[" +
                                "\"Device.IP.Interface.2.IPv4Address.1.IPAddress\"," +
                                "\"Device.DHCPv4.Client.\"," +
                                "\"Device.IP.Interface.2.Status\"" +
                                "]}", user, in6699
                    )
                    // Takes the digits right after the first "Device.DHCPv4.Client.". For example,
                    // "Device.DHCPv4.Client.12.Status" gives 12, and no match gives 1.
                    val ret = Regex("(?<=Device.DHCPv4.Client.)\\d+(?=.)").find(responseJson)
                    val clientNumber = ret?.value?.toIntOrNull() ?: 1
                    device.parseAndSetIduData(responseJson, clientNumber)
                }


            // requests BackupLTE data if it is present
            if (device.backupLte == TriState.TRUE) {
                stage = "Backup LTE"
                responseJson = post(toUrl, "{\"command\":\"get\"," +
                        "\"data\":[" +
                        "\"Device.Cellular.Interface.1.Status\"," +
                        "\"Device.Cellular.Interface.1.IMEI\"," +
                        "\"Device.Cellular.Interface.1.USIM.Status\"," +
                        "\"Device.Cellular.Interface.1.USIM.IMSI\"," +
                        "]}", user, in6699
                )
                device.parseAndSetBackupLteData(responseJson)
            }

            return device
        } catch (jsonE: Exception) {
            Logger.logException(jsonE)
            throw DiscoveryException.ParsingException(stage)
        }
    }
}
