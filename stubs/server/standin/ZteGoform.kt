// Part of the loopback modem stand-in: the goform API of a ZTE FWA router on HTTPS port 443.
// GET goform_get_cmd_process?cmd=a,b&multi_data=1 answers the named settings as JSON; cmd=LD gives a
// login nonce, and POST goform_set_cmd_process goformId=LOGIN takes the password token
// SHA256(SHA256(password) upper-cased + LD) upper-cased, answering result 0 with a session cookie or
// result 3 for a wrong password. Other goformId posts change the named settings (session needed).
package standin

import standin.ModemStandIn.Companion.body
import standin.ModemStandIn.Companion.form
import standin.ModemStandIn.Companion.reply
import standin.ModemStandIn.Companion.sha256
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

internal object ZteGoform : Protocol {
    private val open = setOf("LD", "model_name", "web_api_version", "check_web_conflict", "RD", "cr_version", "wa_inner_version",
        "web_token_encode_type")

    override fun install(modem: ModemStandIn) {
        val server = modem.http(443, true)
        server.createContext("/goform/goform_get_cmd_process") { ex ->
            val query = form(ex.requestURI.rawQuery)
            val names = query["cmd"].orEmpty().split(',').filter { it.isNotEmpty() }
            val logged = session(ex.requestHeaders.getFirst("Cookie")) in modem.sessions
            if (!logged && names.any { it !in open }) return@createContext reply(ex, 200, "{}")
            val json = JSONObject()
            for (name in names) when (name) {
                "LD" -> json.put("LD", UUID.randomUUID().toString().replace("-", "").uppercase().also { modem.nonces += it })
                "queryAccessPointInfo" -> json.put("ResponseList", JSONArray().put(JSONObject().put("AccessPointIndex", "0")
                    .put("AccessPointSwitchStatus", "1").put("Band", "2.4GHz").put("Channel", "6").put("ChipIndex", "0")
                    .put("SSID", modem.state["SSID"]).put("Password", modem.state["Password"]).put("AuthMode", modem.state["AuthMode"])
                    .put("EncrypType", "AES").put("CurrentStationNumber", "1")))
                "station_list" -> json.put("station_list", JSONArray().put(JSONObject().put("hostname", "phone")
                    .put("ip_addr", "192.0.2.10").put("mac_addr", "AA:BB:CC:00:00:01").put("rssi", "-50").put("ssid_index", "0")))
                "lan_station_list" -> json.put("lan_station_list", JSONArray().put(JSONObject().put("hostname", "desktop")
                    .put("ip_addr", "192.0.2.11").put("mac_addr", "AA:BB:CC:00:00:02")))
                else -> json.put(name, modem.state[name].orEmpty())
            }
            reply(ex, 200, json.toString())
        }
        server.createContext("/goform/goform_set_cmd_process") { ex ->
            val post = form(body(ex))
            when (post["goformId"]) {
                "LOGIN" -> {
                    val expected = modem.nonces.map { sha256(sha256(modem.adminPassword).uppercase() + it).uppercase() }
                    if (post["password"] in expected) {
                        val id = UUID.randomUUID().toString()
                        modem.sessions += id
                        reply(ex, 200, """{"result":"0"}""", headers = mapOf("Set-Cookie" to "stok=\"$id\";path=/"))
                    } else {
                        reply(ex, 200, """{"result":"3"}""")
                    }
                }
                else -> if (session(ex.requestHeaders.getFirst("Cookie")) in modem.sessions) {
                    post.filterKeys { it != "goformId" && it != "isTest" }.forEach { (k, v) -> modem.state[k] = v }
                    reply(ex, 200, """{"result":"success"}""")
                } else {
                    reply(ex, 200, """{"result":"failure"}""")
                }
            }
        }
    }

    private fun session(cookie: String?) = cookie.orEmpty().substringAfter("stok=", "").substringBefore(';').trim('"')
}
