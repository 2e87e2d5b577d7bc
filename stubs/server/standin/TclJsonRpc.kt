// Part of the loopback modem stand-in: a TCL FWA router (HH132 / HH516), JSON-RPC on HTTPS port 443,
// POST /jrd/webapi?name=<Method>. GetDeviceSt gives the login salt; Login takes the hex
// PBKDF2WithHmacSHA512(password, salt, 1024 rounds, 512 bits) and answers a token, or the JSON-RPC
// error 010101 for a wrong password; every other method needs the token header (error 010103 without
// it) and answers its settings (state keys "Method#Field") as the result object.
package standin

import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import java.util.UUID
import org.json.JSONObject
import standin.ModemStandIn.Companion.body
import standin.ModemStandIn.Companion.hex
import standin.ModemStandIn.Companion.reply

internal object TclJsonRpc : Protocol {
    override val controlPath = "/jrd/webapi"

    override fun urlBase(modem: ModemStandIn) = "https://${modem.address}"

    override fun install(modem: ModemStandIn) {
        modem.http(443, true).createContext(controlPath) { ex ->
            val method = ModemStandIn.form(ex.requestURI.rawQuery)["name"].orEmpty()
            val request = runCatching { JSONObject(body(ex)) }.getOrNull()
            val salt = modem.state.getOrPut("salt") { UUID.randomUUID().toString().replace("-", "").take(16) }
            fun answer(result: JSONObject) = reply(ex, 200, JSONObject().put("jsonrpc", "2.0").put("id", "1.0").put("result", result).toString())
            fun error(code: String, message: String) = reply(ex, 200,
                JSONObject().put("jsonrpc", "2.0").put("id", "1.0").put("error", JSONObject().put("code", code).put("message", message)).toString())
            when {
                method == "GetDeviceSt" -> answer(JSONObject().put("Salt", salt))
                method == "Login" -> {
                    val sent = request?.optJSONObject("params")?.optString("Password")
                    val spec = PBEKeySpec(modem.adminPassword.toCharArray(), salt.toByteArray(), 1024, 512)
                    val expected = hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512").generateSecret(spec).encoded)
                    if (sent == expected) {
                        answer(JSONObject().put("token", UUID.randomUUID().toString().also { modem.sessions += it }))
                    } else {
                        error("010101", "Login failed")
                    }
                }
                ex.requestHeaders.getFirst("_TclRequestVerificationToken") !in modem.sessions -> error("010103", "Not logged in")
                else -> answer(JSONObject().apply {
                    // A value written as JSON (a list or an object) goes as that JSON.
                    modem.state.filterKeys { it.startsWith("$method#") }.forEach { (k, v) ->
                        put(k.substringAfter('#'), when { v.startsWith("[") -> org.json.JSONArray(v); v.startsWith("{") -> JSONObject(v); else -> v })
                    }
                })
            }
        }
    }
}
