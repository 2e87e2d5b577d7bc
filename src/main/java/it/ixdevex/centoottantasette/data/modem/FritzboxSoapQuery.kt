package it.ixdevex.centoottantasette.data.modem

import discovery.MacListEnvelope
import it.ixdevex.centoottantasette.model.modem.DiscoveryEntry

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import org.simpleframework.xml.core.Persister

internal class FritzboxSoapQuery(
    private val entry: DiscoveryEntry,
) : () -> MacListEnvelope {
    override operator fun invoke(): MacListEnvelope =
        MacListEnvelope.soapHeaders
            .url("http://${entry.ip}:49000/upnp/control/fritzbox")
            .method("POST", MacListEnvelope.requestXml.toRequestBody("text/xml".toMediaType()))
            .build()
            .let { MacListEnvelope.soapClient.newCall(it) }
            .execute()
            .body
            ?.string()
            .orEmpty()
            .let { Persister().read(MacListEnvelope::class.java, it, false)

            }
}
