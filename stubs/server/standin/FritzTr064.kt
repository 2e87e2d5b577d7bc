// Part of the loopback modem stand-in: a FRITZ!Box. On port 49000: its UPnP gateway description, and
// TR-064: the root device tr64desc.xml (found by a search for its device type) and the SOAP actions of each service behind HTTP digest auth (a wrong password gets 401):
// a Get action answers the service's settings (state keys "Service:1#NewName"), a Set action stores its
// arguments; GetMaclist of the fritzbox service needs no login. On port 80 the web login
// login_sid.lua: a challenge, then the SID for response=<challenge>-<MD5 of the UTF-16LE
// "challenge-password">, or the zero SID when wrong; query.lua answers a logged-in SID's settings
// ("X:settings/P" the state key "P"; "X:settings/P/list(a,b)" the nodes of keys "P/<node>#<field>")
// as JSON. On HTTPS 49443 the host and Wi-Fi device lists that the Hosts and WLANConfiguration
// services name (state keys "host/<n>#<Field>" and "wlan/<n>#<Field>") as XML.
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import standin.ModemStandIn.Companion.form
import standin.ModemStandIn.Companion.hex
import standin.ModemStandIn.Companion.reply
import java.security.MessageDigest
import java.util.UUID

internal object FritzTr064 : Protocol {
    override val serviceType = "urn:schemas-any-com:service:fritzbox:1"
    override val controlPath = "/upnp/control/fritzbox"

    private const val LISTS_PORT = 49443
    private const val REALM = "F!Box SOAP-Auth"
    private const val TR064_DEVICE = "urn:dslforum-org:device:InternetGatewayDevice:1"

    /** The TR-064 root device answers the search for its own type; the UPnP one the others. */
    override fun location(modem: ModemStandIn, st: String) =
        if (st == TR064_DEVICE) "http://${modem.address}:${ModemStandIn.DESCRIPTION_PORT}/tr64desc.xml" else super.location(modem, st)

    /** Its network as the operator's platform manages it: WIFI-1 is WLANConfiguration:1, its mode the beacon type in the box's words (PlatformWifi.kt). */
    override fun platformWifi(modem: ModemStandIn) = platformWifi(modem, listOf(1), mapOf("11i" to "WPA-PSK AES", "WPAand11i" to "WPA-PSK TKIP-AES",
        "11iandWPA3" to "WPA3-WPA2", "None" to "NESSUNA")) { _, ap, p -> "WLANConfiguration:$ap#New" + p.substringAfterLast('.').replace("ModeEnabled", "BeaconType") }

    override fun install(modem: ModemStandIn) {
        val tr064 = modem.http(ModemStandIn.DESCRIPTION_PORT, false)
        tr064.createContext("/tr64desc.xml") { ex ->
            val services = modem.state.keys.map { it.substringBefore('#', "") }.filter { ':' in it }.toSortedSet()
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
        val lists = modem.http(LISTS_PORT, true)
        lists.createContext("/devicehostlist.lua") { ex -> reply(ex, 200, xmlList(modem, "host"), "text/xml") }
        lists.createContext("/wlandevicelist.lua") { ex -> reply(ex, 200, xmlList(modem, "wlan"), "text/xml") }
        modem.http(80, false).createContext("/query.lua") { ex -> query(modem, ex) }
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

    private fun query(modem: ModemStandIn, ex: HttpExchange) {
        val query = form(ex.requestURI.rawQuery)
        if (query["sid"] !in modem.sessions) return reply(ex, 403, "")
        val path = query["settings"].orEmpty().substringAfter("settings/")
        val list = Regex("(.*)/list\\((.*)\\)").matchEntire(path)
        val settings = if (list == null) Gson().toJson(modem.state[path].orEmpty()) else Gson().toJson(
            nodes(modem, list.groupValues[1]).map { (node, values) -> mapOf("_node" to node) + list.groupValues[2].split(',').associateWith { values[it].orEmpty() } })
        reply(ex, 200, "{\"settings\":$settings}")
    }

    /** The state's nodes under [prefix] ("prefix/<node>#<field>"), each as field to value, by node name. */
    private fun nodes(modem: ModemStandIn, prefix: String) = modem.state.keys.filter { it.startsWith("$prefix/") && '#' in it }
        .groupBy { it.substringAfter("$prefix/").substringBefore('#') }.toSortedMap()
        .mapValues { (_, keys) -> keys.associate { it.substringAfter('#') to modem.state[it].orEmpty() } }

    private fun xmlList(modem: ModemStandIn, prefix: String) = "<?xml version=\"1.0\"?><List>" + nodes(modem, prefix).entries
        .joinToString("") { (_, values) -> "<Item>" + values.entries.joinToString("") { (k, v) -> "<$k>$v</$k>" } + "</Item>" } + "</List>"

    private fun macList(modem: ModemStandIn, ex: HttpExchange) {
        val macs = modem.state["maclist"] ?: "AA:BB:CC:00:00:01-AA:BB:CC:00:00:02"
        reply(ex, 200, """<?xml version="1.0"?><s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"><s:Body>""" +
            """<u:GetMaclistResponse xmlns:u="$serviceType"><NewMaclist>$macs</NewMaclist></u:GetMaclistResponse></s:Body></s:Envelope>""",
            "text/xml")
    }

    fun response(challenge: String, password: String) =
        challenge + "-" + hex(MessageDigest.getInstance("MD5").digest("$challenge-$password".toByteArray(Charsets.UTF_16LE)))
}
