package it.ixdevex.centoottantasette.server.response.modem

import com.google.gson.Gson
import it.ixdevex.centoottantasette.server.response.modem.model.AGHomewareAuthResponse
import it.ixdevex.centoottantasette.util.CertClientProvider
import net.server.ServerClient
import com.google.gson.reflect.TypeToken

/**
 * Posts this client's PEM certificate to the gateway on port 6698.
 */
class HomewareCertificateFetcher(
    gwIp: String
) : ServerClient<AGHomewareAuthResponse>() {
    private val url6698 = "https://$gwIp:6698/dashboard_datamodel.cgi"

    override fun decode(): AGHomewareAuthResponse {
        try {
            // The PEM text goes into the JSON body as it is, with no escaping.
            val data = "{\n" +
                    "\"command\": \"setClientCertificate\",\n" +
                    "\"data\": {\n" +
                    "\"certificate\": \"${CertClientProvider.certificatePem}\"\n" +
                    "}\n" +
                    "}"

            val json = post(url6698, data, "", true)
            // Any failure, network or parsing, yields a default AGHomewareAuthResponse instead of
            // an exception.
            return Gson().fromJson(json, TypeToken.get(AGHomewareAuthResponse::class.java))
        } catch (e: Exception) {
            // any failure is ignored and an empty response is returned
            return AGHomewareAuthResponse()
        }
    }
}
