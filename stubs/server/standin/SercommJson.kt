// Part of the loopback modem stand-in: a Sercomm modem (VD5244BC / FG4278A), HTTPS port 443,
// POST /data/api_get_cmd.json behind HTTP digest auth (user admin; a wrong password gets 401). The
// form field cmd holds comma-separated TR-181 paths (then "&tr069_uri=1"); the answer is a JSON list
// of one-key objects, one per setting under those paths. POST /data/api_set_cmd.json stores the form
// fields (path=value) it gets.
package standin

import org.json.JSONArray
import org.json.JSONObject
import standin.ModemStandIn.Companion.body
import standin.ModemStandIn.Companion.form
import standin.ModemStandIn.Companion.reply

internal object SercommJson : Protocol {
    override val controlPath = "/data/api_get_cmd.json"
    private const val REALM = "Sercomm"

    override fun urlBase(modem: ModemStandIn) = "https://${modem.address}"

    override fun install(modem: ModemStandIn) {
        val server = modem.http(443, true)
        for (path in listOf(controlPath, "/data/api_set_cmd.json")) server.createContext(path) { ex ->
            val fields = form(body(ex))
            if (!Digest.verify(modem, ex.requestMethod, ex.requestHeaders.getFirst("Authorization"), "admin", REALM, modem.adminPassword)) {
                return@createContext Digest.challenge(modem, ex, REALM)
            }
            if (path != controlPath) {
                fields.forEach { (k, v) -> modem.state[k] = v }
                return@createContext reply(ex, 200, """{"result":"ok"}""")
            }
            val paths = fields["cmd"].orEmpty().substringBefore('&').split(',').filter { it.isNotEmpty() }
            val out = JSONArray()
            modem.state.filterKeys { key -> key.startsWith("Device.") && paths.any { key.startsWith(it) } }.toSortedMap()
                .forEach { (k, v) -> out.put(JSONObject().put(k, v)) }
            reply(ex, 200, out.toString())
        }
    }
}
