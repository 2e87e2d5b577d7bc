/*
 * Fetches device parameters from a modem over SOAP, one request per parameter group, and turns the
 * parsed answers into host information. decode walks PARAMETER_GROUPS in order, serializes each
 * group with Persister and posts it through sendSoapRequest, which retries once with a digest
 * Authorization header after a 401 challenge. Parsed value structs go to modemResponse under the
 * group's name. The flags requestAllowed, ioFailed and lastFailedGroup are shared by the loop and
 * the final result: once any is set, no further group is sent, and the flags decide which
 * exception decode throws. When mesh data was parsed, active hosts whose MAC appears among a
 * repeater AP's associated devices get that device's signal strength.
 */
package app.modem2

import app.tr69.GetParameterValuesRequest
import app.tr69.SagemcomRequest
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.coverage.HostDeviceInfo
import it.ixdevex.centoottantasette.server.coverage.sagemcom.SagemcomHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.GetParameterValuesResponse
import it.ixdevex.centoottantasette.server.response.modem.model.MeshData
import it.ixdevex.centoottantasette.server.sagemcom.SagemcomResponse
import java.io.IOException
import java.io.StringWriter
import java.util.Locale
import net.server.ServerClient
import logging.Logger
import org.simpleframework.xml.core.Persister
import security.tls.TrustAllSocketFactory
import vl.MediaType.Companion.toMediaTypeOrNull
import vl.OkHttpClient
import vl.Request
import vl.RequestBody.Companion.toRequestBody

class HostDiscoverer(
    gateway: String,
    modemPassword: String,
    modemUrl: String
) : ServerClient<HostDeviceInfo>() {

    val modemPassword = modemPassword
    /**
     * An empty modemUrl selects the default endpoint built from the gateway address; any other
     * value is used exactly as given.
     */
    val endpointUrl = if (modemUrl.isEmpty()) {
        "https://$gateway:49443/upnp/control/tim_rpc"
    } else {
        modemUrl
    }
    val soapAction = "urn:dslforum-org:service:tim_rpc:1#GetParameterValues"
    /**
     * Built from the raw modemUrl, not endpointUrl, so with an empty modemUrl it receives the
     * empty string.
     */
    val modemResponse = SagemcomResponse(modemUrl)
    /**
     * These flags live on the instance and are not reset when decode starts, so calling decode
     * again on an instance that already failed sends no request and throws again.
     */
    var requestAllowed = true
    var ioFailed = false
    var lastFailedGroup = ""
    /**
     * Holds the group being processed; the thrown exceptions report it, and because the loop
     * breaks before changing it, it names the group where processing stopped.
     */
    var currentGroup = ""

    /**
     * Lazy, so the credentials (empty username, the modem password) are only built when a 401
     * digest challenge first needs them.
     */
    val digestAuthenticator = lazy {
        Credentials("", modemPassword)
    }

    val httpClient = OkHttpClient.Builder()
        .followRedirects(true)
        .authenticator(HostAuthenticator())
        .sslSocketFactory(
            TrustAllSocketFactory.socketFactory,
            TrustAllSocketFactory.trustAllManager
        )
        .run { OkHttpClient(this) }

    companion object {
        /**
         * decode sends these in list order and stops at the first failure, so when an earlier
         * group fails, later ones such as MESH_DATA are never requested.
         */
        @JvmField
        val PARAMETER_GROUPS = listOf(
            "DEVICE_INFO_DATA" to listOf(
                "Device.DeviceInfo.SerialNumber",
                "Device.Ethernet.Interface.1.MACAddress"
            ),
            "HOST_DATA" to listOf("Device.Hosts."),
            "WIFI_DATA" to listOf("Device.WiFi.AccessPoint."),
            "MESH_DATA" to listOf(
                "Device.WiFi.SSID.5.SSID",
                "Device.WiFi.SSID.5.BSSID",
                "Device.WiFi.Radio.2.Status",
                "Device.WiFi.AccessPoint.5.Status",
                "Device.WiFi.AccessPoint.5.AssociatedDevice.",
                "Device.WiFi.X_SAGEMCOM_EasyMesh.Enable",
                "Device.WiFi.MultiAP.APDevice."
            )
        )

        /**
         * Locale.ROOT keeps the conversion independent of the default locale, so MAC comparisons
         * behave the same on every device.
         */
        @JvmStatic
        fun String.toRootUpperCase(): String = uppercase(Locale.ROOT)
    }

    /**
     * Returns the status code and the body text, or an empty string when there is no body;
     * IOExceptions from the call propagate to decode's catch.
     */
    fun sendSoapRequest(
        url: String,
        soapAction: String,
        body: String,
        authorization: String?
    ): Pair<Int, String> {
        val requestBuilder = Request.Builder().apply {
            header("Content-Type", "text/xml")
            header("SOAPAction", soapAction)
            authorization?.let { header("Authorization", it) }
            url(url)
            post(body.toRequestBody("text/xml".toMediaTypeOrNull()))
        }.build()

        val response = httpClient.newCall(requestBuilder).execute()
        val isSuccessful = response.isSuccessful

        // Only the first attempt (authorization null) answers a challenge; the retry always passes
        // a header, so a second 401 is returned as is instead of recursing again.
        if (!isSuccessful && response.code == 401 && authorization == null) {
            val digestHeader = response.headers["WWW-Authenticate"]
            if (digestHeader != null) {
                val authenticate = DigestAuthenticator(digestAuthenticator.value)
                // The digest is computed from this response's challenge and the lazy credentials;
                // if no request or no Authorization header results, the original 401 is returned
                // to the caller.
                val authRequest = authenticate.authenticate(null, response)
                val authorizationHeader = authRequest?.headers?.firstOrNull { it.first == "Authorization" }
                if (authorizationHeader != null) {
                    // The first response is closed before the retry so its connection is released.
                    response.close()
                    return sendSoapRequest(url, soapAction, body, authorizationHeader.second)
                }
            }
        }

        return response.code to (response.body?.string() ?: "")
    }

    override fun decode(): HostDeviceInfo {
        // Without a password, decode fails with 401 before sending any request.
        if (modemPassword.isEmpty()) throw HttpErrorException(401)

        for ((groupName, parameters) in PARAMETER_GROUPS) {
            if (!requestAllowed || lastFailedGroup.isNotEmpty() || ioFailed) break

            currentGroup = groupName
            try {
                val soapRequest = SagemcomRequest(GetParameterValuesRequest(parameters))
                val writer = StringWriter()
                val persister = Persister()
                persister.write(soapRequest, writer)
                val requestBody = writer.toString()

                val (code, responseData) = sendSoapRequest(endpointUrl, soapAction, requestBody, null)
                when (code) {
                    200 -> {
                        // A 200 body can still carry a fault: when it contains "FaultCode" in any
                        // case together with "9039", requests stop. The continue leads to the loop
                        // head, which breaks, and decode ends with a 401 error.
                        if (responseData.contains("FaultCode", ignoreCase = true) &&
                            responseData.contains("9039")
                        ) {
                            requestAllowed = false
                            continue
                        }
                        // The false argument makes the read non-strict, so response elements not
                        // mapped by the model class do not fail parsing.
                        val response = persister.read(
                            GetParameterValuesResponse::class.java,
                            responseData,
                            false
                        )
                        modemResponse.parseData(
                            groupName,
                            response.getBody().getResponse().getParameterList().getParameterValueStructs()
                        )
                    }
                    // A 401 blocks every further group; any other non-200 code records the group
                    // and also ends the loop.
                    401 -> requestAllowed = false
                    else -> lastFailedGroup = groupName
                }
            } catch (e: Exception) {
                Logger.e("Generic error discovering sagemcom: $e")
                // Connection or stream problems (IOException) set ioFailed; any other exception,
                // such as an XML error, marks the group as failed.
                when (e) {
                    is IOException -> ioFailed = true
                    else -> lastFailedGroup = groupName
                }
            }
        }

        val sagemcomHostInfo = SagemcomHostInfo()
        // Skipped entirely when no mesh data was parsed, for example when MESH_DATA was never
        // requested.
        modemResponse.getMeshData()?.let { meshData ->
            with(meshData) {
                // Build complete mesh topology mapping
                val meshTopology = repeaterAps.groupBy { it.tag }
                    .mapValues { (_, meshRepeater) ->
                        meshRepeater.flatMap { it.radios }
                            .flatMap { meshRadio ->
                                meshRadio.aps.flatMap { meshAp ->
                                    meshAp.associatedDevices.map { associatedDevice ->
                                        (associatedDevice.apAssociatedDeviceMACAddress ?: "").toRootUpperCase()
                                    }
                                }
                            }
                    }

                // Every active host is checked against each repeater tag's MAC list; a host listed
                // under several tags repeats the same lookup and sets the same value.
                modemResponse.getHosts()
                    .filter { it.isActive() }
                    .map { host ->
                        meshTopology.map { (_, macList) ->
                            if (macList.contains(host.getMACAddress().toRootUpperCase())) {
                                // Matching ignores case: a host MAC "aa:bb:cc:dd:ee:ff" matches a
                                // device reporting "AA:BB:CC:DD:EE:FF"; devices without a MAC
                                // compare as the empty string.
                                val macAddress = host.getMACAddress()
                                // First device matching the host among the access point that lists it
                                val hit: MeshData.RepeaterAssociatedDevice? = run findDevice@{
                                    modemResponse.getMeshData()?.repeaterAps?.map { meshRepeater ->
                                        meshRepeater.radios.map { meshRadio ->
                                            meshRadio.aps.map { meshAp ->
                                                val apMacList = meshAp.associatedDevices.map { associatedDevice ->
                                                    (associatedDevice.apAssociatedDeviceMACAddress ?: "")
                                                        .toRootUpperCase()
                                                }
                                                if (apMacList.toSet().contains(macAddress.toRootUpperCase())) {
                                                    // The labelled return leaves all three nested maps
                                                    // at the first AP that lists the MAC, returning that
                                                    // AP's matching device.
                                                    return@findDevice meshAp.associatedDevices.first { associatedDevice ->
                                                        (associatedDevice.apAssociatedDeviceMACAddress ?: "")
                                                            .toRootUpperCase() == macAddress.toRootUpperCase()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached only when no AP lists the MAC; the host then keeps
                                    // its current signal strength.
                                    null
                                }
                                hit?.let { device ->
                                    host.setSignalStrength(
                                        device.apAssociatedDeviceSignalStrength
                                    )
                                }
                            }
                        }
                    }
            }
        }

        // Only active hosts are stored, and they are stored before the result check below.
        sagemcomHostInfo.updateHosts(modemResponse.getHosts().filter { it.isActive() })

        // A 401 outcome takes precedence over an I/O failure, which takes precedence over any
        // other group failure; the host info is returned only when no flag is set.
        return when {
            !requestAllowed -> throw HttpErrorException(401)
            ioFailed -> throw DiscoveryException.EofException(currentGroup)
            lastFailedGroup.isNotEmpty() -> throw DiscoveryException.UnknownErrorException(currentGroup)
            else -> sagemcomHostInfo
        }
    }
}
