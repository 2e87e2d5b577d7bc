/*
 * Sends a fixed SOAP request by POST to the entry's IP on port 49000 and parses the reply into the
 * MAC-list envelope with Simple XML, non-strictly. The headers, request body and client all come
 * from MacListEnvelope. The call blocks, a missing body is parsed as an empty string, and failures
 * are thrown to the caller.
 */
package it.ixdevex.centoottantasette.data.modem

import discovery.MacListEnvelope
import discovery.MacListEnvelope as FritzboxSoapResponse
import it.ixdevex.centoottantasette.model.modem.DiscoveryEntry

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.simpleframework.xml.core.Persister

internal class FritzboxSoapQuery(
    private val entry: DiscoveryEntry,
) : () -> FritzboxSoapResponse {
    override operator fun invoke(): FritzboxSoapResponse =
        MacListEnvelope.soapHeaders
            .url("http://${entry.ip}:49000/upnp/control/fritzbox")
            .method("POST", MacListEnvelope.requestXml.toRequestBody("text/xml".toMediaType()))
            .build()
            .let { MacListEnvelope.soapClient.newCall(it) }
            .execute()
            .body
            ?.string()
            .orEmpty()
            .let { Persister().read(FritzboxSoapResponse::class.java, it, false)

            }
}
