// Part of the loopback modem stand-in: a Technicolor "Homeware" gateway. HTTPS port 443 /api and
// port 6699 /dashboard_datamodel.cgi take {"command":"get","data":[TR-181 paths]} and answer
// {"response":{"<object path>":{"<name>":{"value":...}}}} for the settings under each path, or
// {"command":"set","data":{"<path>":"<value>"}} and store it. Port 6698 /dashboard_datamodel.cgi
// takes setClientCertificate, keeps the certificate as paired and answers status "0" ("-1" when refused).
package standin

import org.json.JSONObject
import standin.ModemStandIn.Companion.body
import standin.ModemStandIn.Companion.reply

internal object HomewareJson : Protocol {
    override val controlPath = "/api"

    override fun urlBase(modem: ModemStandIn) = "https://${modem.address}"

    override fun install(modem: ModemStandIn) {
        modem.http(443, true).createContext(controlPath) { ex -> answer(modem, ex, body(ex)) }
        modem.http(6699, true).createContext("/dashboard_datamodel.cgi") { ex -> answer(modem, ex, body(ex)) }
        modem.http(6698, true).createContext("/dashboard_datamodel.cgi") { ex ->
            val request = runCatching { JSONObject(body(ex)) }.getOrNull()
            val certificate = request?.optJSONObject("data")?.optString("certificate").orEmpty()
            if (request?.optString("command") == "setClientCertificate" && certificate.isNotEmpty()) {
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
}
