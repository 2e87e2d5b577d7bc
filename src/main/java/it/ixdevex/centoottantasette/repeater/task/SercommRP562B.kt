/*
 * Queries a repeater by POSTing a list of parameter names to its command endpoint with Basic
 * authentication, then copies selected values from the JSON reply onto the repeater object held by
 * RepeaterTask. execute() drives the flow: it calls requestParameters, which fills the
 * parsedValues map, and then reads the two SSIDs and the software and hardware versions out of
 * that map. The HTTP client is built on first use and reused by every request of the same
 * instance. A 401 reply surfaces as AuthException; any other unsuccessful status surfaces as a
 * plain Exception.
 */
package it.ixdevex.centoottantasette.repeater.task

import android.util.Base64
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import security.tls.TrustAllSocketFactory
import app.network.profiler.ProfilingInterceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray

class SercommRP562B(
    triggerUrl: RepeaterDevice,
    val password: String
) : RepeaterTask(triggerUrl) {

    val commandUrl: String = "https:/${triggerUrl.ip}/data/api_get_cmd.json"

    /**
     * NO_WRAP keeps the Base64 text on one line so it fits in a header. Example: password "pw"
     * gives "admin:pw", which becomes "Basic YWRtaW46cHc=".
     */
    val authHeader: String = run {
        val auth = "admin:$password".toByteArray()
        val encodedAuth = Base64.encodeToString(auth, Base64.NO_WRAP)
        val authHeader = "Basic $encodedAuth"
        return@run authHeader
    }

    /**
     * Collects every key/value pair from every reply and is never cleared. A later reply
     * overwrites equal keys, and values from an earlier failed attempt can stay.
     */
    val parsedValues = mutableMapOf<String, String>()
    /**
     * Built once, when the first request runs, with 15-second connect and read timeouts.
     */
    val client: OkHttpClient by lazy {
        val clientBuilder = OkHttpClient.Builder()
        val timeout: Long = 15
        val timeUnit: TimeUnit = TimeUnit.SECONDS
        clientBuilder.connectTimeout(timeout, timeUnit)
        clientBuilder.readTimeout(timeout, timeUnit)
        clientBuilder.addInterceptor(ProfilingInterceptor())
        val sslSocketFactory: SSLSocketFactory = TrustAllSocketFactory.socketFactory
        val trustAllCertsManager: X509TrustManager = TrustAllSocketFactory.trustAllManager
        clientBuilder.sslSocketFactory(sslSocketFactory, trustAllCertsManager)
        val hostnameVerifier: HostnameVerifier = TrustAllSocketFactory.defaultConfig
        clientBuilder.hostnameVerifier(hostnameVerifier)
        return@lazy clientBuilder.build()
    }

    override fun execute() {

        // A failure of the first attempt is swallowed and the request is sent once more. A failure
        // of the second attempt propagates out of execute, which RepeaterManager turns into
        // RepeaterResult.Error.
        val attempt =
            runCatching { requestParameters(topLevelParameters) }
        if(attempt.isFailure) requestParameters(topLevelParameters)

        // A key missing from the reply gives null. The keys are the same parameter names that were
        // sent.
        repeater.host24 = parsedValues[Device_WiFi_SSID_1_SSID]
        repeater.host5 = parsedValues[Device_WiFi_SSID_5_SSID]
        repeater.softwareVersion = parsedValues[Device_DeviceInfo_SoftwareVersion]
        repeater.hardwareVersion = parsedValues[Device_DeviceInfo_HardwareVersion]
        repeater.passw = password
        repeater.isAlreadyDiscovered = true
    }

    fun requestParameters(parameters: List<String>) {
        // joinToString uses ", " as its separator. Example: ["A.B", "C.D"] gives "cmd=A.B,
        // C.D&tr069_uri=1", and the next step turns it into "cmd=A.B,C.D&tr069_uri=1".
        val commandUrlJson: String = parameters.joinToString(
            prefix = "cmd=",
            postfix = "&tr069_uri=1"
        )

        // Removes every space, not only the separators. None of the parameter constants contains a
        // space.
        val normalizedCommandJson: String = commandUrlJson.replace(" ", "")

        val commandRequestBody: RequestBody = normalizedCommandJson.toRequestBody(
            "text/plain".toMediaType()
        )

        val commandRequest: Request

        val commandRequestBuilder = Request.Builder()
        commandRequestBuilder.addHeader("Content-Type", "text/xml; charset=utf-8")
        commandRequestBuilder.addHeader("Accept", "*/*")
        commandRequestBuilder.addHeader("Connection", "close")
        commandRequestBuilder.addHeader("Cache-Control", "no-cache")
        commandRequestBuilder.addHeader("Authorization", authHeader)
        commandRequestBuilder.url(commandUrl)
        commandRequestBuilder.method("POST", commandRequestBody)
        commandRequest = commandRequestBuilder.build()
        val getCommandCall = client.newCall(commandRequest)
        // Blocks the calling thread. Connection errors and timeouts throw out of here and count as
        // a failed attempt in execute.
        val response: Response = getCommandCall.execute()
        // use closes the response on every branch, including the throwing ones.
        response.use {
        if(response.isSuccessful){
            // An empty or missing body becomes "", which JSONArray rejects with a JSONException,
            // so that case also fails the attempt.
            val commandResponse = response.body?.string() ?: ""
            val resultJson = JSONArray(commandResponse)
            (0 until resultJson.length()).map { resultJson.getJSONObject(it).apply {
                this.keys().forEach {
                    parsedValues[it] = this.get(it).toString()
                }
            } }
        }else if(response.code == 401){
            throw AuthException()
        }else throw Exception()
        }
    }

    /**
     * The list that execute sends. The BSSID, status and host-count entries land in parsedValues
     * but are not copied onto the repeater.
     */
    val topLevelParameters: List<String> = listOf(
        Device_WiFi_SSID_1_SSID,
        Device_WiFi_SSID_1_BSSID,
        Device_WiFi_SSID_1_Status,
        Device_WiFi_SSID_5_SSID,
        Device_WiFi_SSID_5_BSSID,
        Device_WiFi_SSID_5_Status,
        Device_DeviceInfo_SoftwareVersion,
        Device_DeviceInfo_HardwareVersion,
        Device_Hosts_HostNumberOfEntries,
    )

    val hostParameters: List<String> = listOf(
        DevicePhysAddress,
        DeviceIPAddress,
        DeviceAssociatedDevice,
        DeviceLayer1Interface,
        DeviceHostName,
        DeviceIsActive,
        DeviceInterfaceType,
    )

    val wifiParameters: List<String> = listOf(
        DeviceAccessPointLowerLayers,
        DeviceAccessPointSSID,
        DeviceAccessPointBSSID,
        DeviceAccessPointStatus,
        DeviceAccessPointSSIDReference,
        DeviceAccessPointApStatus,
        DeviceAccessPointSecurityMode,
        DeviceAccessPointSecurityKey,
        DeviceAccessPointAssociatedDeviceCount
    )

    /**
     * Parameter paths sent in the cmd list. Names with a literal {idx} segment carry that text
     * where the other names have a number.
     */
    companion object {
        private val Device_WiFi_SSID_1_SSID =
            "Device.WiFi.SSID.1.SSID"
        private val Device_WiFi_SSID_1_BSSID =
            "Device.WiFi.SSID.1.BSSID"
        private val Device_WiFi_SSID_1_Status =
            "Device.WiFi.SSID.1.Status"
        private val Device_WiFi_SSID_5_SSID =
            "Device.WiFi.SSID.5.SSID"
        private val Device_WiFi_SSID_5_BSSID =
            "Device.WiFi.SSID.5.BSSID"
        private val Device_WiFi_SSID_5_Status =
            "Device.WiFi.SSID.5.Status"
        private val Device_DeviceInfo_SoftwareVersion =
            "Device.DeviceInfo.SoftwareVersion"
        private val Device_DeviceInfo_HardwareVersion =
            "Device.DeviceInfo.HardwareVersion"
        private val Device_Hosts_HostNumberOfEntries =
            "Device.Hosts.HostNumberOfEntries"
        private val DeviceAccessPointLowerLayers =
            "Device.WiFi.SSID.{idx}.LowerLayers"
        private val DeviceAccessPointSSID =
            "Device.WiFi.SSID.{idx}.SSID"
        private val DeviceAccessPointBSSID =
            "Device.WiFi.SSID.{idx}.BSSID"
        private val DeviceAccessPointStatus =
            "Device.WiFi.SSID.{idx}.Status"
        private val DeviceAccessPointSSIDReference =
            "Device.WiFi.AccessPoint.{idx}.SSIDReference"
        private val DeviceAccessPointApStatus =
            "Device.WiFi.AccessPoint.{idx}.Status"
        private val DeviceAccessPointSecurityMode =
            "Device.WiFi.AccessPoint.{idx}.Security.ModeEnabled"
        private val DeviceAccessPointSecurityKey =
            "Device.WiFi.AccessPoint.{idx}.Security.KeyPassphrase"
        private val DeviceAccessPointAssociatedDeviceCount =
            "Device.WiFi.AccessPoint.{idx}.AssociatedDeviceNumberOfEntries"
        private val DevicePhysAddress =
            "Device.Hosts.Host.{idx}.PhysAddress"
        private val DeviceIPAddress =
            "Device.Hosts.Host.{idx}.IPAddress"
        private val DeviceAssociatedDevice =
            "Device.Hosts.Host.{idx}.AssociatedDevice"
        private val DeviceLayer1Interface =
            "Device.Hosts.Host.{idx}.Layer1Interface"
        private val DeviceHostName =
            "Device.Hosts.Host.{idx}.HostName"
        private val DeviceIsActive =
            "Device.Hosts.Host.{idx}.Active"
        private val DeviceInterfaceType =
            "Device.Hosts.Host.{idx}.InterfaceType"
    }
}
