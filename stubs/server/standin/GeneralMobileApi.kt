// Part of the loopback modem stand-in: a General Mobile ID525, HTTPS port 443, /cgi-bin/app/.
// POST account/auth with the JSON password opens a session (cookie QSESSIONID), a wrong password
// gets 401; with the session, GET <path> answers the JSON document the modem keeps under that path
// (state key "gm:<path>"), and POST/PUT <path> replaces it. Without a session every path gets 401.
package standin

import java.util.UUID
import org.json.JSONObject
import standin.ModemStandIn.Companion.body
import standin.ModemStandIn.Companion.reply

internal object GeneralMobileApi : Protocol {
    override val controlPath = "/cgi-bin/app/"

    override fun urlBase(modem: ModemStandIn) = "https://${modem.address}"

    override fun install(modem: ModemStandIn) {
        modem.http(443, true).createContext(controlPath) { ex ->
            val path = ex.requestURI.path.removePrefix(controlPath)
            val text = body(ex)
            if (path == "account/auth") {
                val password = runCatching { JSONObject(text).optString("password") }.getOrNull()
                return@createContext if (password == modem.adminPassword) {
                    val id = UUID.randomUUID().toString().replace("-", "").also { modem.sessions += it }
                    reply(ex, 200, """{"result":"ok"}""", headers = mapOf("Set-Cookie" to "QSESSIONID=$id; Path=/"))
                } else {
                    reply(ex, 401, """{"result":"unauthorized"}""")
                }
            }
            val session = ex.requestHeaders["Cookie"].orEmpty().joinToString(";").substringAfter("QSESSIONID=", "").substringBefore(';')
            if (session !in modem.sessions) return@createContext reply(ex, 401, """{"result":"unauthorized"}""")
            if (ex.requestMethod == "GET") {
                modem.state["gm:$path"]?.let { reply(ex, 200, it) } ?: reply(ex, 404, "{}")
            } else {
                modem.state["gm:$path"] = text
                reply(ex, 200, """{"result":"ok"}""")
            }
        }
    }
}
