/*
 * Fetches an SSDP location URL with a client and headers built by ZteNetwork and parses the XML
 * body into SsdpResponse. The request is a blocking GET. A missing body is read as an empty string
 * before the status is checked.
 */
package it.ixdevex.centoottantasette.data.modem

import it.ixdevex.centoottantasette.server.zte.ZteNetwork
import it.ixdevex.centoottantasette.server.zte.response.SsdpResponse

import java.net.HttpURLConnection

import org.simpleframework.xml.core.Persister

internal class SsdpSecureLocationQuery(
    private val url: String,
) : () -> SsdpResponse {
    override operator fun invoke(): SsdpResponse =
        url
            .let { url ->
                ZteNetwork("admin" to "admin").let { network ->
                    ZteNetwork.buildSoapHeaders(null, null)
                        .url(url)
                        .method("GET", null)
                        .build()
                        .let { network.buildClient().newCall(it) }
                }
                    .execute()
                    .let { response ->
                        response.body
                            ?.string()
                            .orEmpty()
                            .let { response.code to it }
                    }
                    .let { result ->
                        result.first.let {
                            // Only 200 passes. For example, a 404 throws 'Secure location response
                            // code: 404', which the caller in UpnpModemDiscovery turns into a
                            // Failure and drops.
                            when (it) {
                                HttpURLConnection.HTTP_OK -> {
                                    result.second
                                }

                                else -> throw Exception(
                                    "Secure location response code: $it",
                                )
                            }
                        }
                    }
                    .let {
                        // The third argument false makes the read non-strict, so XML elements that
                        // the class does not map are tolerated.
                        Persister().read(
                            SsdpResponse::class.java,
                            it,
                            false,
                        )
                    }
            }
}
