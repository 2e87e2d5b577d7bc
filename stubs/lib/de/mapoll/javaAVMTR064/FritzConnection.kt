// Stand-in for the javaAVMTR064 library (not served by the registry): a TR-064 client of a FRITZ!Box.
// init() reads the device description http://<host>:49000/tr64desc.xml; each service's actions are
// sent as SOAP to its control URL with HTTP digest auth. Own code written from the app's callers,
// with only the members they call.
package de.mapoll.javaAVMTR064

import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.xml.parsers.DocumentBuilderFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.w3c.dom.Element

class FritzConnection(private val host: String, user: String?, password: String?) {

    internal val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .authenticator(DigestAuthenticator(Credentials(user.orEmpty(), password.orEmpty())))
        .build()

    private val services = HashMap<String, Service>()

    internal val baseUrl get() = "http://$host:$PORT"

    /** Reads the service list of the device description. */
    fun init() {
        val xml = client.newCall(Request.Builder().url("$baseUrl/tr64desc.xml").build()).execute().use { r ->
            if (!r.isSuccessful) throw IOException("${r.code} ${r.message}")
            r.body?.string().orEmpty()
        }
        val doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ByteArrayInputStream(xml.toByteArray()))
        val list = doc.getElementsByTagName("service")
        for (i in 0 until list.length) {
            val e = list.item(i) as Element
            fun text(tag: String) = e.getElementsByTagName(tag).item(0)?.textContent?.trim().orEmpty()
            val type = text("serviceType")
            services[type.substringAfter(":service:")] = Service(this, type, text("controlURL"))
        }
    }

    /** The service named like "DeviceInfo:1", or null when the device has none. */
    fun getService(name: String): Service? = services[name]

    companion object {
        const val PORT = 49000
    }
}

class Service internal constructor(private val connection: FritzConnection, val serviceType: String, val controlUrl: String) {
    fun getAction(name: String): Action = Action(connection, this, name)
}

class Action internal constructor(private val connection: FritzConnection, private val service: Service, val name: String) {

    /** Sends the action with [arguments]; a refused login throws IOException("401 Unauthorized"). */
    fun execute(arguments: Map<String, Any> = emptyMap()): Response {
        val args = arguments.entries.joinToString("") { (k, v) -> "<$k>$v</$k>" }
        val body = """<?xml version="1.0" encoding="utf-8"?><s:Envelope s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/" """ +
            """xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"><s:Body><u:$name xmlns:u="${service.serviceType}">$args</u:$name>""" +
            "</s:Body></s:Envelope>"
        val request = Request.Builder().url(connection.baseUrl + service.controlUrl)
            .header("SOAPACTION", "${service.serviceType}#$name")
            .post(body.toRequestBody("text/xml; charset=\"utf-8\"".toMediaType()))
            .build()
        connection.client.newCall(request).execute().use { r ->
            val text = r.body?.string().orEmpty()
            if (r.code == 401) throw IOException("401 Unauthorized")
            if (!r.isSuccessful) throw IOException("${r.code} ${r.message}: $text")
            val doc = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
                .parse(ByteArrayInputStream(text.toByteArray()))
            val out = HashMap<String, String>()
            val reply = doc.getElementsByTagNameNS("*", "${name}Response").item(0) as? Element
            if (reply != null) for (i in 0 until reply.childNodes.length) {
                (reply.childNodes.item(i) as? Element)?.let { out[it.localName ?: it.tagName] = it.textContent }
            }
            return Response(out)
        }
    }
}

class Response internal constructor(private val values: Map<String, String>) {
    fun getValue(name: String): String = values[name].orEmpty()
    fun getIntValue(name: String): Int = values[name]?.trim()?.toIntOrNull() ?: 0
    fun getLongValue(name: String): Long = values[name]?.trim()?.toLongOrNull() ?: 0L
}
