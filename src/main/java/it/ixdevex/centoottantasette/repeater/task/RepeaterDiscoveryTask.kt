/*
 * Reads settings from a repeater by POSTing a list of parameter names to its JSON endpoint with
 * HTTP Basic credentials built from the given password. fetchParameters sends one request, parses
 * the reply as an array of objects and merges every key/value pair into the shared results map.
 * execute fetches the summary parameters, retrying once on failure, then copies selected entries
 * and the password onto the repeater and marks it discovered.
 */
package it.ixdevex.centoottantasette.repeater.task

import android.util.Base64
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException

class RepeaterDiscoveryTask(
    repeater: RepeaterDevice,
    pwd: String
) : RepeaterTask(repeater) {
    private val password = pwd
    private val endpointUrl = "https:/${repeater.ip}/data/api_get_cmd.json"
    /**
     * Insertion-ordered map filled across every fetchParameters call; a key seen again is
     * overwritten with the newer value.
     */
    private val results = LinkedHashMap<String, String>()
    /**
     * Built once at construction from the fixed user name admin and the password, Base64-encoded
     * without line breaks.
     */
    private val authHeader =
        "Basic ${Base64.encodeToString("admin:${password}".toByteArray(), Base64.NO_WRAP)}"

    private val httpClient by lazy { OkHttpClient() }
    val summaryPaths = listOf(
        "Device.WiFi.SSID.1.SSID",
        "Device.WiFi.SSID.1.BSSID",
        "Device.WiFi.SSID.1.Status",
        "Device.WiFi.SSID.5.SSID",
        "Device.WiFi.SSID.5.BSSID",
        "Device.WiFi.SSID.5.Status",
        "Device.DeviceInfo.SoftwareVersion",
        "Device.DeviceInfo.HardwareVersion",
        "Device.Hosts.HostNumberOfEntries"
    )
    val hostPaths = listOf(
        "Device.Hosts.Host.{idx}.PhysAddress",
        "Device.Hosts.Host.{idx}.IPAddress",
        "Device.Hosts.Host.{idx}.AssociatedDevice",
        "Device.Hosts.Host.{idx}.Layer1Interface",
        "Device.Hosts.Host.{idx}.HostName",
        "Device.Hosts.Host.{idx}.Active",
        "Device.Hosts.Host.{idx}.InterfaceType"
    )

    val ssidPaths = listOf(
        "Device.WiFi.SSID.{idx}.LowerLayers",
        "Device.WiFi.SSID.{idx}.SSID",
        "Device.WiFi.SSID.{idx}.BSSID",
        "Device.WiFi.SSID.{idx}.Status",
        "Device.WiFi.AccessPoint.{idx}.SSIDReference",
        "Device.WiFi.AccessPoint.{idx}.Status",
        "Device.WiFi.AccessPoint.{idx}.Security.ModeEnabled",
        "Device.WiFi.AccessPoint.{idx}.Security.KeyPassphrase",
        "Device.WiFi.AccessPoint.{idx}.AssociatedDeviceNumberOfEntries"
    )
    @Throws(AuthException::class, JSONException::class)
    override fun execute() {
        // The first attempt's failure is swallowed; only an exception from the second call reaches
        // the caller.
        val result = runCatching { fetchParameters(summaryPaths)}
        if(result.isFailure) {
            fetchParameters(summaryPaths)
        }
        // Each lookup yields null when the reply lacked that key.
        repeater.host24 = results["Device.WiFi.SSID.1.SSID"]
        repeater.host5 = results["Device.WiFi.SSID.5.SSID"]
        repeater.softwareVersion = results["Device.DeviceInfo.SoftwareVersion"]
        repeater.hardwareVersion = results["Device.DeviceInfo.HardwareVersion"]
        repeater.passw = password
        repeater.isAlreadyDiscovered = true
    }

    private fun fetchParameters(parameterNames: List<String>) {
        // Example: ["A.B", "C.D"] joins with ", " to "cmd=A.B, C.D&tr069_uri=1", and removing
        // spaces gives "cmd=A.B,C.D&tr069_uri=1"; spaces inside names are stripped too.
        val command = parameterNames.joinToString(prefix = "cmd=", postfix = "&tr069_uri=1").replace(" ", "")
        val requestBody = command.toRequestBody("text/plain".toMediaType())

        val request = Request.Builder()
            .url(endpointUrl)
            .addHeader("Content-Type", "text/xml; charset=utf-8")
            .addHeader("Accept", "*/*")
            .addHeader("Connection", "close")
            .addHeader("Cache-Control", "no-cache")
            .addHeader("Authorization", authHeader)
            .post(requestBody)
            .build()

        val response = httpClient.newCall(request).execute()
        if(response.isSuccessful)
            // A missing body becomes an empty string, which JSONArray rejects with a
            // JSONException.
            response.body?.string().orEmpty().let { respBody ->
                val json = JSONArray(respBody)
                val hostList = (0 until json.length()).map {
                    val obj = json.getJSONObject(it)
                    // Every key of each object is stored as its string form, so a key repeated
                    // across objects keeps the last value.
                    obj.keys().forEach { key ->
                        val value = obj[key].toString()
                        results[key] = value
                    }
                    obj
                }
            }
        else {
            response.close()
            // A 401 becomes AuthException so callers can tell bad credentials from other HTTP
            // failures, which raise a plain Exception.
            when (response.code) {
                401 -> throw AuthException()
                else -> throw Exception()
            }
        }
    }
}
