/*
 * Reads host and Wi-Fi data from a gateway by posting SOAP GetParameterValues requests over HTTPS,
 * one request per parameter group, answering an HTTP digest challenge by retrying once. Each
 * parsed group is fed into one shared SagemcomResponse, and after the loop the active hosts are
 * enriched with signal strengths from its mesh data. Four flags record the first failure and stop
 * later groups. After the hosts are stored in a SagemcomHostInfo, those flags decide whether
 * discover throws or returns it.
 */
package it.ixdevex.centoottantasette.server.coverage.sagemcom

import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator

import discovery.DiscoveryTask

import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.coverage.HostDeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.GetParameterValuesResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.server.sagemcom.SagemcomResponse

import logging.Logger

import network.SslConfig

import soap.GetParameterValuesRequest
import soap.SoapEnvelope

import java.io.IOException
import java.io.StringWriter
import java.security.MessageDigest

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.simpleframework.xml.core.Persister

class SagemcomHostTask(
    gateway: String,
    private val password: String,
    modemUrl: String
) : DiscoveryTask<HostDeviceInfo>() {

    /**
     * An empty modemUrl selects the default control URL built from the gateway address.
     */
    private val endpointUrl =
        if (modemUrl.isNotEmpty()) modemUrl else "https://${gateway}:49443/upnp/control/tim_rpc"
    private val soapAction = "urn:dslforum-org:service:tim_rpc:1#GetParameterValues"
    private val httpClient: OkHttpClient
    /**
     * Accumulates the parsed data of every group across the loop in discover.
     */
    private val response = SagemcomResponse(modemUrl)
    /**
     * supported, failedGroup and ioError are set by the first failing group, and once any is set,
     * all later groups are skipped.
     */
    private var supported = true
    private var failedGroup = ""
    private var ioError = false
    /**
     * Holds the last group attempted, which is the failing one when the loop stops early, and is
     * reported in the thrown exception.
     */
    private var currentGroup = ""

    // The digest password is the hex SHA-512 of the configured password
    private val authCredentials: Credentials by lazy {
        // Evaluated only on the first digest challenge, this turns each of the 64 digest bytes
        // into two lowercase hex characters, giving a 128-character password for the fixed user
        // admin.
        val messageDigest = MessageDigest.getInstance("SHA-512")
        val bytesInput = password.toByteArray()
        val bufferOutput = messageDigest.digest(bytesInput)
        var userPw = ""
        for (i in bufferOutput.indices) {
            userPw += String.format("%02x", bufferOutput[i])
        }
        Credentials("admin", userPw)
    }

    init {
        val builder = OkHttpClient.Builder()
        builder.followRedirects(true)
        builder.hostnameVerifier { _, _ -> true }
        builder.sslSocketFactory(SslConfig.sslSocketFactory, SslConfig.trustManager)

        httpClient = builder.build()
    }

    /**
     * Returns the HTTP status with the body text, and a null body becomes an empty string.
     */
    private fun postSoapRequest(
        endpointUrl: String,
        soapAction: String,
        body: String,
        authHeader: String?
    ): Pair<Int, String> {
        val httpHeaderBuilder = Request.Builder()
        httpHeaderBuilder.addHeader(
            "Content-Type",
            "text/xml"
        )
        httpHeaderBuilder.addHeader(
            "SOAPAction",
            soapAction
        )
        if (authHeader != null) {
            httpHeaderBuilder.addHeader(
                "Authorization",
                authHeader
            )
        }

        val mediaType = "text/xml".toMediaType()
        val requestBody = body.toRequestBody(mediaType)
        httpHeaderBuilder.url(endpointUrl)
        httpHeaderBuilder.method("POST", requestBody)
        val request = httpHeaderBuilder.build()

        val response = httpClient.newCall(request).execute()
        val statusCode = response.code
        // On a digest challenge, retry once with the computed Authorization header
        if (!response.isSuccessful && statusCode == 401 && authHeader == null && response.headers["WWW-Authenticate"] != null) {
            val authHandler: DigestAuthenticator = DigestAuthenticator(authCredentials)
            // The authenticator builds a request answering the challenge, and only its
            // Authorization header is copied into the retried call.
            val newRequest = authHandler.authenticate(null, response)

            val newAuthHeader =
                newRequest?.headers?.firstOrNull { it.first == "Authorization" }
            if (newAuthHeader != null) {
                // The first response is closed before retrying so its connection is released.
                response.close()
                return postSoapRequest(endpointUrl, soapAction, body, newAuthHeader.second)
            }
        }
        val bodyString = response.body?.string()
        return Pair(statusCode, bodyString ?: "")
    }

    override fun discover(): Any {
        if (password.isEmpty()) throw HttpErrorException(401)
        val data = response
        // Groups run in list order, so a failure in an earlier group leaves every later group
        // unqueried.
        for (parameterGroup in parameterGroups) {
            val groupName = parameterGroup.first
            val groupTags = parameterGroup.second
            if (!supported || failedGroup.isNotEmpty() || ioError) continue

            currentGroup = groupName
            try {

                val envelope =
                    SoapEnvelope(
                        GetParameterValuesRequest(
                            groupTags
                        )
                    )

                val serializer = Persister()
                val writer = StringWriter()
                serializer.write(
                    envelope,
                    writer
                )

                val (code, xml) = postSoapRequest(
                    endpointUrl,
                    soapAction,
                    writer.toString(),
                    null
                )
                when (code) {
                    200 -> {
                        // A 200 reply carrying fault 9039 is treated like an authorization
                        // failure: the gateway is marked unsupported and no parsing is attempted.
                        if (xml.contains("FaultCode", true) && xml.contains("9039")) {
                            supported = false
                            continue
                        }

                        val serializer = Persister()
                        // The group name tells parseData which part of the shared response the
                        // parameter list fills.
                        data.parseData(
                            groupName,
                            serializer.read(
                                GetParameterValuesResponse::class.java,
                                xml,
                                false
                            ).body.response.parameterList.parameters
                        )
                    }

                    // A 401 here means the digest retry was also refused or no challenge was
                    // offered.
                    401 -> {
                        supported = false
                    }

                    else -> {
                        failedGroup = groupName
                    }
                }
            } catch (t: Exception) {
                Logger.e("Generic error discovering sagemcom: $t")
                // Network I/O failures are reported as end-of-stream errors, while parsing and
                // other errors mark the current group as failed.
                if (t is IOException)
                    ioError = true
                else
                    failedGroup = groupName
            }
        }
        val info = SagemcomHostInfo()
        // Only active hosts are kept and enriched.
        val updatedHosts = data.hosts.filter { it.isActive() }

        data.meshData?.let {
            // Maps each repeater tag to the uppercased MACs of all devices associated on its
            // radios' access points, and a missing MAC becomes an empty string.
            val hostsPerRepeater =
                it.repeaterAps.groupBy { it.tag }.mapValues { value ->
                    value.value.flatMap { it.radios }.flatMap { it.aps }.flatMap {
                        it.associatedDevices
                    }.map { (it.apAssociatedDeviceMACAddress ?: "").uppercase() }
                }
            updatedHosts.forEach { host ->
                hostsPerRepeater.forEach {
                    // MACs are compared uppercased on both sides, so letter case in the gateway
                    // data does not matter.
                    if (it.value.contains(host.getMACAddress().uppercase())) {
                        val apMacAddress = host.getMACAddress()

                        // The search covers every repeater AP, not only the matching tag, and
                        // takes the first associated-device entry with the host's MAC, whose
                        // signal strength is then copied to the host.
                        val distance = data.meshData?.repeaterAps?.flatMap { it.radios }?.flatMap { it.aps }
                            ?.firstNotNullOfOrNull { ap ->
                                val found = ap.associatedDevices.map {
                                    (it.apAssociatedDeviceMACAddress ?: "").uppercase()
                                }.toSet().contains(apMacAddress.uppercase())
                                if (!found) return@firstNotNullOfOrNull null
                                ap.associatedDevices.first {
                                    (it.apAssociatedDeviceMACAddress
                                        ?: "").uppercase() == apMacAddress.uppercase()
                                }
                            }

                        if (distance != null)
                            host.setSignalStrength(distance.apAssociatedDeviceSignalStrength)
                    }
                }
            }
        }
        info.updateHosts(updatedHosts)
        // Exceptions take precedence in this order: unsupported, then I/O, then group failure. The
        // hosts collected before the failure are still stored in info, but info is not returned.
        if (!supported) throw HttpErrorException(401)
        else if (ioError) throw DiscoveryException.EofException(currentGroup)
        else if (failedGroup.isNotEmpty()) throw DiscoveryException.UnknownErrorException(currentGroup)
        return info
    }

    companion object {
        /**
         * Names ending in a dot request the whole subtree under that path, while the others
         * request single values.
         */
        private val parameterGroups = listOf(
            Pair(
                "DEVICE_INFO_DATA",
                listOf("Device.DeviceInfo.SerialNumber", "Device.Ethernet.Interface.1.MACAddress")
            ),
            Pair("HOST_DATA", listOf("Device.Hosts.")),
            Pair("WIFI_DATA", listOf("Device.WiFi.AccessPoint.")),
            Pair(
                "MESH_DATA",
                listOf(
                    "Device.WiFi.SSID.5.SSID",
                    "Device.WiFi.SSID.5.BSSID",
                    "Device.WiFi.Radio.2.Status",
                    "Device.WiFi.AccessPoint.5.Status",
                    "Device.WiFi.AccessPoint.5.AssociatedDevice.",
                    "Device.WiFi.X_SAGEMCOM_EasyMesh.Enable",
                    "Device.WiFi.MultiAP.APDevice."
                )
            )
        )
    }
}
