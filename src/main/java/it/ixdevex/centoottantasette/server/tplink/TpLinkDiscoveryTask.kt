package it.ixdevex.centoottantasette.server.tplink

import it.ixdevex.centoottantasette.server.zte.ZteNetwork
import it.ixdevex.centoottantasette.server.zte.ZteNetwork as AuthHttpClient
import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import logging.Logger
import org.simpleframework.xml.core.Persister
import net.server.ServerClient
import app.soap.GetValues
import app.soap.SoapEnvelope
import it.ixdevex.centoottantasette.server.zte.response.GetValuesResponse
import it.ixdevex.centoottantasette.server.zte.response.GetValuesResponse as SoapResponseEnvelope
import java.io.IOException
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

/**
 * Runs every group in TpLinkResponse.parameterGroups against the same endpoint and merges the
 * results into one TpLinkResponse. Failures other than a refused password (401, thrown at once)
 * are recorded rather than thrown, so the remaining groups are still queried.
 */
class TpLinkDiscoveryTask(
    host: String,
    private val password: String
) : ServerClient<AGResponse>() {
    private val url = "https://$host:52443/control/mgd/cms"

    private var currentAction = "Authentication"
    private var ioErrorOccurred = false
    private var parsingFailed = false
    private var lastErrorCode = -1
    private var timedOut = false

    private val response: TpLinkResponse = TpLinkResponse()
    private val authClient = AuthHttpClient(
        "admin" to password
    )

    override fun decode(): Any {
        // An empty password is reported as 401 before any request is sent.
        if (password.isEmpty()) throw HttpErrorException(401)

        TpLinkResponse.parameterGroups.forEach { (action, params) ->
            currentAction = action
            try {
                val xmlObj = SoapEnvelope(GetValues(params))
                val xmlStr = StringWriter().also { Persister().write(xmlObj, it) }.toString()

                val (code, responseXml) = authClient.sendSoapRequest(
                    url,
                    xmlStr,
                    null
                )
                when (code) {
                    HttpURLConnection.HTTP_OK -> {
                        // drop the "u:" prefix from the GetValues element before parsing
                        val body = responseXml.replace("u:GetValues", "GetValues")
                        // strict=false makes the reader ignore elements the model does not map.
                        val gp = Persister().read(SoapResponseEnvelope::class.java, body, false)
                        try {
                            response.parseData(action, gp.body.getValues.parameterList.parameters)
                        } catch (e: Exception) {
                            parsingFailed = true
                            Logger.logException(e)
                        }
                    }
                    HttpURLConnection.HTTP_UNAUTHORIZED -> throw HttpErrorException(401)
                    else -> lastErrorCode = code
                }
            } catch (ste: SocketTimeoutException) {
                // This is only a socket timeout
                timedOut = true
            } catch (ioe: IOException) {
                // This could be many things, but let's consider it an EOFException
                ioErrorOccurred = true
            } catch (hee: HttpErrorException) {
                // The password was refused: that is the query's outcome, not an unknown error
                throw hee
            } catch (e: Exception) {
                // 99 marks an unexpected exception; -1 means no error was seen.
                lastErrorCode = 99
            }
        }

        // A parsing failure outranks transport and HTTP errors. Later groups overwrite
        // lastErrorCode, so only the last non-200 code is reported.
        if (parsingFailed) throw DiscoveryException.ParsingException(currentAction)

        when {
            ioErrorOccurred -> throw DiscoveryException.EofException(currentAction)
            timedOut -> throw DiscoveryException.TimeoutException(currentAction)
            lastErrorCode == 99 -> throw DiscoveryException.UnknownErrorException(
                currentAction
            )
            lastErrorCode != -1 -> throw DiscoveryException.ErrorResponseException(lastErrorCode, lastCommand = currentAction)
        }

        return response
    }
}
