/*
 * Queries a modem over SOAP, one parameter group at a time, and merges the answers into a single
 * ZteResponse. Each failure is recorded in a flag or error code instead of being thrown straight
 * away, so the loop can keep going. The recorded failures are turned into one exception after all
 * the work is done. When useWebApi is set, a second pass logs in to the web API and adds its
 * results to the same response: the UPnP value, Wi-Fi signal strengths, and Wi-Fi stations that
 * are missing from the host list. That pass needs login and fetchVersions to run before any
 * sendCommand.
 */
package it.ixdevex.centoottantasette.server.zte

import com.google.gson.Gson
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.fwa.response.zte.ZteApiResponse
import it.ixdevex.centoottantasette.server.fwa.response.zte.ZteApiResponse as BaseResponse
import it.ixdevex.centoottantasette.server.fwa.response.zte.ZteFwaResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import it.ixdevex.centoottantasette.server.zte.request.GetValues
import it.ixdevex.centoottantasette.server.zte.request.ZteRequest
import it.ixdevex.centoottantasette.server.zte.response.GetValuesResponse
import logging.Logger
import org.simpleframework.xml.core.Persister
import net.server.ServerClient
import com.google.gson.reflect.TypeToken
import it.ixdevex.centoottantasette.server.zte.ZteNetwork
import it.ixdevex.centoottantasette.server.zte.ZteNetwork as ZteAuthHttpClient
import app.zte2.ZteFwaDiscoverer
import java.io.IOException
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

class ZteDiscoveryTask(
    val host: String,
    val password: String,
    val useWebApi: Boolean = false,
    val category: String = ""
) : ServerClient<AGResponse>() {
    val baseUrl = "https://$host:52443/control/mgd/cms"

    private val username = "admin"

    private var response = ZteResponse()

    /**
     * Set to false on a 401. It stops the loop at the next iteration and makes decode throw
     * HttpErrorException(401), which takes precedence over every other recorded failure.
     */
    private var authorized = true

    /**
     * A value of -1 means no error. 99 marks an unexpected exception. Any other value is an HTTP
     * status or a SOAP fault errorCode. Only the most recent one is kept, because each new error
     * overwrites it.
     */
    private var lastErrorCode = -1

    private var ioErrorOccurred = false
    private var parsingFailed = false
    private var timedOut = false
    /**
     * Reported in the final exception. It stays "Authentication" if no group is ever reached.
     */
    private var currentAction = "Authentication"

    companion object {
        private val FWA_SIM_DATA = let {
            val params = listOf(
                "/BBF/Cellular/Interface/1/X_ZTE_LTESINR",
                "/BBF/Cellular/Interface/1/X_ZTE_LTERSRP",
                "/BBF/Cellular/Interface/1/X_ZTE_NetWorkType",
                "/BBF/Cellular/Interface/1/X_ZTE_ECGI",
                "/BBF/Cellular/Interface/1/X_ZTE_LTERSSI"
            )
            "FWA_SIM_DATA" to params
        }

        private fun filterParams(
            parameters: List<String>,
            action: String,
            versionCategory: String
        ): List<String> {
            // The filter applies only when the category contains "AGZDS_", ignoring case. With the
            // default empty category, every list comes back unchanged. For example, category
            // "x_agzds_1" with "MESH_DATA" drops the three SSID 7 paths.
            if (versionCategory.contains("AGZDS_", ignoreCase = true)) {
                when (action) {
                    "DEVICE_INFO_DATA" -> {
                        // A copy is made, so the parameter list passed in is never modified.
                        val filteredParams = parameters.toMutableList()
                        val paramsToRemove = listOf(
                            "/BBF/X_ZTE-COM_AcotelUA/Enable",
                            "/BBF/X_ZTE-COM_AcotelUA/Status"
                        )
                        filteredParams.removeAll(paramsToRemove)
                        return filteredParams
                    }

                    "PPP_DATA" -> {
                        val filteredParams = parameters.toMutableList()
                        // removeAll drops only entries that equal this exact string. Longer paths
                        // that start with it are kept.
                        val paramToRemove = listOf("/BBF/Optical/Interface/")
                        filteredParams.removeAll(paramToRemove)
                        return filteredParams
                    }

                    "MESH_DATA" -> {
                        val filteredParams = parameters.toMutableList()
                        val paramsToRemove = listOf(
                            "/BBF/WiFi/SSID/7/SSID",
                            "/BBF/WiFi/SSID/7/BSSID",
                            "/BBF/WiFi/AccessPoint/7/Status"
                        )
                        filteredParams.removeAll(paramsToRemove)
                        return filteredParams
                    }

                    else -> return parameters
                }
            }
            return parameters
        }
    }

    override fun decode(): Any {
        // An empty password is rejected before any network call, with the same 401 the modem would
        // send.
        if (password.isEmpty()) throw HttpErrorException(401)

        val authClient = ZteAuthHttpClient(username to password)

        // The web API mode requests the FWA parameter sets instead of the standard ones.
        val parameterSets = if (useWebApi) {
            ZteResponse.fwaParameterSets
        } else {
            ZteResponse.parameterSets
        }

        for ((action, paramList) in parameterSets) {
            // cancel discovery if the user is unauthorized, or there is an internet failure
            if (!authorized || ioErrorOccurred) break

            // This is set after the stop check at the top of the loop. So after a break,
            // currentAction still names the group that failed.
            currentAction = action

            // Ignore actions that are not enabled for the current modem
            if (!response.actionEnabled(action)) continue

            try {
                val parameters = filterParams(paramList, action, category)
                val zteRequest = ZteRequest(GetValues(parameters))
                // Simple XML serializes the request envelope into the SOAP body.
                val xmlStr = StringWriter().also { Persister().write(zteRequest, it) }.toString()

                val (code, responseXml) = authClient.sendSoapRequest(
                    baseUrl,
                    xmlStr,
                    null
                )

                // A 200 falls through to fault detection and parsing. A 401 only clears
                // authorized, and the next iteration breaks out of the loop. Any other status is
                // recorded, and the loop moves on to the next group.
                when (code) {
                    HttpURLConnection.HTTP_OK -> {}
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        // Interrupt execution, but handle the error as last thing
                        authorized = false
                        continue
                    }
                    else -> {
                        lastErrorCode = code
                        continue
                    }
                }

                // A fault can come back with a 200 status code
                if (responseXml.contains("FaultCode", ignoreCase = true)) {
                    // The lookbehind and lookahead capture only the digits between errorCode tags.
                    // If none are found, the fault is ignored and the body is parsed as usual.
                    val errorCode = Regex("(?<=<errorCode>)\\d+(?=</errorCode>)").find(
                        responseXml
                    )?.value?.toIntOrNull()

                    if (errorCode != null) {
                        lastErrorCode = errorCode
                        continue
                    }
                }

                // The false argument turns off strict mode, so elements the model does not map are
                // skipped instead of causing a failure.
                val gp = Persister().read(GetValuesResponse::class.java, responseXml, false)
                try {
                    response.parseData(action, gp.body.getValues.parameterList.parameters)
                } catch (e: Exception) {
                    // A parse failure is recorded but does not stop the remaining groups.
                    parsingFailed = true
                }
            } catch (e: Exception) {
                Logger.logError("Generic error discovering zte")
                // SocketTimeoutException is a subclass of IOException, so its branch has to come
                // first. A timeout lets the loop continue. Any other IOException makes the next
                // iteration break.
                when (e) {
                    // This is only a socket timeout
                    is SocketTimeoutException -> timedOut = true
                    // This could be many things, but let's consider it an EOFException
                    is IOException -> ioErrorOccurred = true
                    else -> lastErrorCode = 99
                }
            }
        }

        // This step runs even when the SOAP loop recorded failures. Its own errors are only logged
        // and never change the flags checked at the end.
        if (useWebApi) {
            val fwaDiscoverer = ZteFwaDiscoverer(host, password, "")

            // modifiedResponse refers to the same ZteResponse object, so every change below
            // applies directly to response.
            val modifiedResponse = response

            try {
                fwaDiscoverer.login()

                fwaDiscoverer.fetchVersions()

                for ((hostAction, command) in ZteFwaDiscoverer.hostCommands) {
                    val (agStatusCode, agResponseJson) = fwaDiscoverer.sendCommand(
                        command
                    )

                    // Status codes other than 200 are skipped without being recorded.
                    when (agStatusCode) {
                        HttpURLConnection.HTTP_OK -> {
                            // A parsing failure for one host action is logged, and the loop
                            // continues with the remaining commands.
                            runCatching {
                                // getParsingClass chooses the Gson target type for each host
                                // action. The cast below depends on that choice.
                                val apiResponse: BaseResponse = Gson().fromJson(
                                    agResponseJson,
                                    TypeToken.get(fwaDiscoverer.response.getParsingClass(hostAction))
                                )

                                when (hostAction) {
                                    "line_data" -> modifiedResponse.upnpGid = ((apiResponse as ZteApiResponse.LineDataResponse).upnpEnabled)
                                    "host_wifi" -> {
                                        val hostWifiResponse = apiResponse as BaseResponse.HostWifiResponse

                                        // Hosts are matched to stations by exact MAC string
                                        // equality. An rssi that is not an integer is stored as 0.
                                        hostWifiResponse.stationList.forEach {
                                            modifiedResponse.getHosts().find { host -> host.getMACAddress() == it.macAddr }
                                                ?.setSignalStrength(
                                                    it.rssi.toIntOrNull() ?: 0
                                                )
                                        }

                                        // This collects the stations whose MAC is not in the
                                        // current host list. For example, with stations A and B
                                        // and only A already listed, B is added as a new host
                                        // through toHostInfo.
                                        val nativeStadias =
                                            hostWifiResponse.stationList.filter { station ->
                                                modifiedResponse.getHosts()
                                                    .map { host -> host.getMACAddress() }
                                                    .contains(station.macAddr)
                                                    .not()
                                            }

                                        nativeStadias.forEach {
                                            modifiedResponse.getHosts()
                                                .add(ZteFwaResponse.run { it.toHostInfo() })
                                        }
                                    }
                                }
                            }.onFailure {
                                Logger.logMessage("Zte FWA Web api: error during parsing for $hostAction")
                            }
                        }
                    }
                }
                // Force the overriding of the response even if a failure occurs
            } catch (e: Exception) {
                Logger.logMessage("ZteTask failed to add missing data from WebApi:\n$e")
            }

            response = modifiedResponse
        }

        // Failures are reported in a fixed priority order: 401, then EOF, then timeout, then
        // parsing, then unknown, then error code. For example, if both a timeout and a 500 were
        // recorded, a TimeoutException is thrown. The response is returned only when nothing was
        // recorded.
        return when {
            !authorized -> throw HttpErrorException(401)
            ioErrorOccurred -> throw DiscoveryException.EofException(currentAction)
            timedOut -> throw DiscoveryException.TimeoutException(currentAction)
            parsingFailed -> throw DiscoveryException.ParsingException(currentAction)
            lastErrorCode == 99 -> throw DiscoveryException.UnknownErrorException(currentAction)
            lastErrorCode != -1 -> throw DiscoveryException.ErrorResponseException(
                lastErrorCode,
                lastCommand = currentAction
            )
            else -> response
        }
    }
}
