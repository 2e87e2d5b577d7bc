// Part of the loopback modem stand-in: a FRITZ!Box. On port 49000: its UPnP gateway description, and
// TR-064: the root device tr64desc.xml (found by a search for its device type) and the SOAP actions of each service behind HTTP digest auth (a wrong password gets 401):
// a Get action answers the service's settings (state keys "Service:1#NewName"), a Set action stores its
// arguments; GetMaclist of the fritzbox service needs no login. On port 80 the web login
// login_sid.lua: a challenge, then the SID for response=<challenge>-<MD5 of the UTF-16LE
// "challenge-password">, or the zero SID when wrong.
package standin

import com.sun.net.httpserver.HttpExchange
import standin.ModemStandIn.Companion.form
import standin.ModemStandIn.Companion.hex
import standin.ModemStandIn.Companion.reply
import java.security.MessageDigest
import java.util.UUID

internal object FritzTr064 : Protocol {
    override val serviceType = "urn:schemas-any-com:service:fritzbox:1"
    override val controlPath = "/upnp/control/fritzbox"

    private const val REALM = "F!Box SOAP-Auth"
    private const val TR064_DEVICE = "urn:dslforum-org:device:InternetGatewayDevice:1"

    /** The TR-064 root device answers the search for its own type; the UPnP one the others. */
    override fun location(modem: ModemStandIn, st: String) =
        if (st == TR064_DEVICE) "http://${modem.address}:${ModemStandIn.DESCRIPTION_PORT}/tr64desc.xml" else super.location(modem, st)

    override fun install(modem: ModemStandIn) {
        val tr064 = modem.http(ModemStandIn.DESCRIPTION_PORT, false)
        tr064.createContext("/tr64desc.xml") { ex ->
            val services = modem.state.keys.filter { '#' in it }.map { it.substringBefore('#') }.toSortedSet()
            reply(ex, 200, modem.description(TR064_DEVICE, services.joinToString("") {
                "<service><serviceType>urn:dslforum-org:service:$it</serviceType>" +
                    "<controlURL>/upnp/control/${it.replace(':', '_')}</controlURL></service>"
            }), "text/xml")
        }
        tr064.createContext("/upnp/control/") { ex ->
            if (ex.requestURI.path == controlPath) return@createContext macList(modem, ex)
            val text = ModemStandIn.body(ex)
            if (!Digest.verify(modem, ex.requestMethod, ex.requestHeaders.getFirst("Authorization"), null, REALM, modem.adminPassword)) {
                return@createContext Digest.challenge(modem, ex, REALM)
            }
            val service = ex.requestURI.path.substringAfterLast('/').replace('_', ':')
            val action = ex.requestHeaders.getFirst("SOAPACTION").orEmpty().substringAfter('#').trim('"')
            val out = StringBuilder()
            if (action.startsWith("Set")) {
                Regex("<(New[\\w-]+)>([^<]*)</\\1>").findAll(text).forEach { modem.state["$service#${it.groupValues[1]}"] = it.groupValues[2] }
            } else {
                modem.state.filterKeys { it.startsWith("$service#") }.forEach { (k, v) -> val n = k.substringAfter('#'); out.append("<$n>$v</$n>") }
            }
            reply(ex, 200, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" +
                "<u:${action}Response xmlns:u=\"urn:dslforum-org:service:$service\">$out</u:${action}Response></s:Body></s:Envelope>", "text/xml")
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

    private fun macList(modem: ModemStandIn, ex: HttpExchange) {
        val macs = modem.state["maclist"] ?: "AA:BB:CC:00:00:01-AA:BB:CC:00:00:02"
        reply(ex, 200, """<?xml version="1.0"?><s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"><s:Body>""" +
            """<u:GetMaclistResponse xmlns:u="$serviceType"><NewMaclist>$macs</NewMaclist></u:GetMaclistResponse></s:Body></s:Envelope>""",
            "text/xml")
    }

    fun response(challenge: String, password: String) =
        challenge + "-" + hex(MessageDigest.getInstance("MD5").digest("$challenge-$password".toByteArray(Charsets.UTF_16LE)))
}
