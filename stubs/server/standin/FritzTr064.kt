// Part of the loopback modem stand-in: a FRITZ!Box. On port 49000 it answers the TR-064 SOAP
// GetMaclist of the fritzbox service; on port 80 the web login login_sid.lua: a challenge, then the
// SID for response=<challenge>-<MD5 of the UTF-16LE "challenge-password">, or the zero SID when wrong.
package standin

import standin.ModemStandIn.Companion.form
import standin.ModemStandIn.Companion.hex
import standin.ModemStandIn.Companion.reply
import java.security.MessageDigest
import java.util.UUID

internal object FritzTr064 : Protocol {
    override val serviceType = "urn:schemas-any-com:service:fritzbox:1"
    override val controlPath = "/upnp/control/fritzbox"

    override fun install(modem: ModemStandIn) {
        modem.http(ModemStandIn.DESCRIPTION_PORT, false).createContext(controlPath) { ex ->
            val macs = modem.state["maclist"] ?: "AA:BB:CC:00:00:01-AA:BB:CC:00:00:02"
            reply(ex, 200, """<?xml version="1.0"?><s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"><s:Body>""" +
                """<u:GetMaclistResponse xmlns:u="$serviceType"><NewMaclist>$macs</NewMaclist></u:GetMaclistResponse></s:Body></s:Envelope>""",
                "text/xml")
        }
        modem.http(80, false).createContext("/login_sid.lua") { ex ->
            val query = form(ex.requestURI.rawQuery)
            val answer = query["response"]
            val sid = if (answer != null && answer.substringBefore('-') in modem.nonces && answer == response(answer.substringBefore('-'), modem.adminPassword)) {
                UUID.randomUUID().toString().replace("-", "").take(16).also { modem.sessions += it }
            } else {
                "0000000000000000"
            }
            val challenge = UUID.randomUUID().toString().take(8).also { modem.nonces += it }
            reply(ex, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?><SessionInfo><SID>$sid</SID><Challenge>$challenge</Challenge>" +
                "<BlockTime>0</BlockTime></SessionInfo>", "text/xml")
        }
    }

    fun response(challenge: String, password: String) =
        challenge + "-" + hex(MessageDigest.getInstance("MD5").digest("$challenge-$password".toByteArray(Charsets.UTF_16LE)))
}
