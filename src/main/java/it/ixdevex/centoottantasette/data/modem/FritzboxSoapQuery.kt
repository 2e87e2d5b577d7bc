package it.ixdevex.centoottantasette.data.modem

import it.ixdevex.centoottantasette.model.modem.DiscoveryEntry

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.simpleframework.xml.core.Persister

internal class FritzboxSoapQuery(
    private val entry: DiscoveryEntry,
) : () -> FritzboxSoapResponse {
    override operator fun invoke(): FritzboxSoapResponse =
        FritzboxSoapResponse.requestBuilder
            .url("http://${entry.ip}:49000/upnp/control/fritzbox")
            .method("POST", FritzboxSoapResponse.requestBody.toRequestBody("text/xml".toMediaType()))
            .build()
            .let { FritzboxSoapResponse.client.newCall(it) }
            .execute()
            .body
            ?.string()
            .orEmpty()
            .let { Persister().read(FritzboxSoapResponse::class.java, it, false)

            }
}
