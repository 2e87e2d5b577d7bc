// Part of the loopback modem stand-in: a Technicolor "Homeware" gateway whose data model answers paired
// apps only. HTTPS port 443 /api refuses every app (error 403: ask on 6699); port 6699
// /dashboard_datamodel.cgi, for an app that presents the paired client certificate (else HTTP 403),
// takes {"command":"get","data":[TR-181 paths]} and answers
// {"response":{"<object path>":{"<name>":{"value":...}}}} for the settings under each path, or
// {"command":"set","data":{"<path>":"<value>"}} and stores it. Port 6698 /dashboard_datamodel.cgi
// takes setClientCertificate (the PEM as the app sends it, line breaks unescaped), keeps the
// certificate as paired (the WPS button counts as pressed) and answers status "0" ("-1" when refused).
package standin

import com.sun.net.httpserver.HttpsExchange
import org.json.JSONObject
import standin.ModemStandIn.Companion.body
import standin.ModemStandIn.Companion.reply

internal object HomewareJson : Protocol {
    override val controlPath = "/api"

    override fun urlBase(modem: ModemStandIn) = "https://${modem.address}"

    override fun install(modem: ModemStandIn) {
        modem.http(443, true).createContext(controlPath) { ex ->
            body(ex)
            reply(ex, 200, """{"error":{"errorcode":"403","errormessage":"Forbidden"}}""")
        }
        modem.http(6699, true).createContext("/dashboard_datamodel.cgi") { ex ->
            val text = body(ex)
            val presented = runCatching { (ex as HttpsExchange).sslSession.peerCertificates.first().encoded }.getOrNull()
            if (presented == null || pem(presented) != modem.state["paired.certificate"]?.let(::pemBody)) return@createContext reply(ex, 403, "")
            answer(modem, ex, text)
        }
        modem.http(6698, true).createContext("/dashboard_datamodel.cgi") { ex ->
            val text = body(ex)
            val certificate = Regex("\"certificate\"\\s*:\\s*\"([^\"]*)\"").find(text)?.groupValues?.get(1).orEmpty()
            if (text.contains("setClientCertificate") && certificate.contains("BEGIN CERTIFICATE")) {
                modem.state["paired.certificate"] = certificate
                reply(ex, 200, """{"command":"setClientCertificate","response":{"status":"0","msg":"ok"}}""")
            } else {
                reply(ex, 200, """{"response":{"status":"-1","msg":"bad request"},"error":{"errorcode":"400","errormessage":"bad request"}}""")
            }
        }
    }

    private fun answer(modem: ModemStandIn, ex: com.sun.net.httpserver.HttpExchange, text: String) {
        val request = runCatching { JSONObject(text) }.getOrNull() ?: return reply(ex, 200, """{"errorcode":"400"}""")
        if (request.optString("command") == "set") {
            val data = request.optJSONObject("data") ?: JSONObject()
            data.keys().forEach { modem.state[it] = data.get(it).toString() }
            return reply(ex, 200, """{"errorcode":"0"}""")
        }
        // The app's queries end their lists with a comma ("...",]): the empty entry names no path.
        val paths = request.optJSONArray("data")?.let { a -> (0 until a.length()).map { a.optString(it) } }.orEmpty()
            .filter { it.isNotEmpty() && it != "null" }
        // Each setting goes under its object's path: "Device.IP.Interface.2.LowerLayers" is
        // response["Device.IP.Interface.2."]["LowerLayers"]["value"].
        val response = JSONObject()
        modem.state.filterKeys { key -> key.startsWith("Device.") && paths.any { key.startsWith(it) } }.toSortedMap().forEach { (k, v) ->
            val parent = k.substringBeforeLast('.') + "."
            val node = response.optJSONObject(parent) ?: JSONObject().also { response.put(parent, it) }
            node.put(k.substringAfterLast('.'), JSONObject().put("value", v))
        }
        reply(ex, 200, JSONObject().put("response", response).toString())
    }

    /** The Base64 body of a PEM certificate (or of DER bytes), without armour and line breaks. */
    private fun pemBody(pem: String) = pem.lines().filter { !it.startsWith("-----") }.joinToString("").trim()

    private fun pem(der: ByteArray) = java.util.Base64.getEncoder().encodeToString(der)
}
