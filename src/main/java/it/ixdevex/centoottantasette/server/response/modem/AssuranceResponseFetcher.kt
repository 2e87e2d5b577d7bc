package it.ixdevex.centoottantasette.server.response.modem

import it.ixdevex.centoottantasette.old2new.DiscoveryException
import it.ixdevex.centoottantasette.old2new.HttpErrorException
import it.ixdevex.centoottantasette.server.response.modem.model.AG181Response
import it.ixdevex.centoottantasette.server.response.modem.model.AG98Response
import it.ixdevex.centoottantasette.server.response.modem.model.AGResponse
import net.server.ServerClient
import org.simpleframework.xml.core.Persister
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Reads the gateway's WidgetAssurance XML. Port 443 is tried only when tryPrimary is set and port
 * 8443 answers 404.
 */
class AssuranceResponseFetcher(
    gwIp: String,
    private val tryPrimary: Boolean
) : ServerClient<AGResponse>() {
    private val url8443 = String.format("https://%s:8443/RequestData?ConfigurationData=WidgetAssurance", gwIp)
    private val url443 = String.format("https://%s:443/RequestData?ConfigurationData=WidgetAssurance", gwIp)

    override fun decode(): AGResponse {
        // Without tryPrimary, a failure on port 8443 propagates as thrown, without the
        // DiscoveryException mapping below.
        val responseContent = if (tryPrimary) {
            try {
                getWithDefaultCredentials(url8443)
            } catch (e: Exception) {
                // a 404 on port 8443 falls back to port 443
                if ((e is HttpErrorException && e.errorCode == 404) ||
                    (e is DiscoveryException.ErrorResponseException && e.errorCode == 404))
                    getWithDefaultCredentials(url443)
                else
                    throw when (e) {
                        is HttpErrorException -> DiscoveryException.ErrorResponseException(e.errorCode, "Device")
                        is SocketTimeoutException -> DiscoveryException.TimeoutException("Device")
                        is IOException -> DiscoveryException.EofException("Device")
                        else -> e
                    }
            }
        } else {
            getWithDefaultCredentials(url8443)
        }

        val serializer = Persister()
        // Only the first 60 characters are searched for the root tag, so the response must be at
        // least 60 characters long.
        val device181Start = responseContent.substring(0, 60).indexOf("<InternetGateway")
        var device181 : AGResponse? = null
        if (device181Start >= 0) {
            device181 = try {
                // An "<InternetGateway" root is read as AG98Response. A parse failure becomes
                // ParsingException.
                serializer.read(AG98Response::class.java, responseContent.substring(device181Start))
            } catch (e: Exception) {
                throw DiscoveryException.ParsingException("Device")
            }
        }
        var device18x : AGResponse? = device181
        if (device18x == null) {
            val device18xStart = responseContent.substring(0, 60).indexOf("<Device")
            if (device18xStart >= 0) {
                // The character after "<Device" (7 characters) must be a newline, carriage return
                // or space, so longer tag names such as "<DeviceInfo" are not matched.
                val postDevice = responseContent.substring(device18xStart + 7, device18xStart + 8)
                if (postDevice == "\n" || postDevice == "\r" || postDevice == " ") {
                    device18x = try {
                        serializer.read(
                            AG181Response::class.java,
                            responseContent.substring(device18xStart)
                        )
                    } catch (e: Exception) {
                        throw DiscoveryException.ParsingException("Device")
                    }
                }
            }
            // Reached when neither root tag is found. The whole response goes into the message.
            if (device18x == null)
                throw IllegalArgumentException("Cannot parse Assurance response:\n$responseContent")
        }

        return device18x!!
    }
}
