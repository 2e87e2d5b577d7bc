// Part of the loopback modem stand-in: a Huawei DN8245X6, SOAP on HTTPS port 57237.
// /ctrlu/DeviceProtection: GetUserLoginChallenge gives a challenge; UserLogin with Authenticator =
// Base64(SHA-256(password + challenge)) opens a session (cookie), a wrong one gets 401; UserLogout
// ends it. /ctrlu/ConfigurationManagement (session needed, else 401): GetValues answers the settings
// under each ContentPath, SetValues stores ParameterPath/Value pairs.
package standin

import com.sun.net.httpserver.HttpExchange
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import standin.ModemStandIn.Companion.body
import standin.ModemStandIn.Companion.reply

internal object HuaweiSoap : Protocol {
    override val serviceType = "urn:schemas-upnp-org:service:ConfigurationManagement:2"
    override val controlPath = "/ctrlu/ConfigurationManagement"
    private const val PROTECTION = "urn:schemas-upnp-org:service:DeviceProtection:1"

    override fun urlBase(modem: ModemStandIn) = "https://${modem.address}:57237"

    override fun install(modem: ModemStandIn) {
        val server = modem.http(57237, true)
        server.createContext("/ctrlu/DeviceProtection") { ex ->
            val text = body(ex)
            when (action(ex)) {
                "GetUserLoginChallenge" -> {
                    val challenge = UUID.randomUUID().toString().replace("-", "").also { modem.nonces += it }
                    envelope(ex, "<u:GetUserLoginChallengeResponse xmlns:u=\"$PROTECTION\"><Salt>$challenge</Salt>" +
                        "<Challenge>$challenge</Challenge></u:GetUserLoginChallengeResponse>")
                }
                "UserLogin" -> {
                    val challenge = tag(text, "Challenge")
                    val expected = Base64.getEncoder().encodeToString(
                        MessageDigest.getInstance("SHA-256").digest((modem.adminPassword + challenge).toByteArray()))
                    if (challenge in modem.nonces && tag(text, "Authenticator") == expected) {
                        val id = UUID.randomUUID().toString().also { modem.sessions += it }
                        ex.responseHeaders.add("Set-Cookie", "SessionID=$id; Path=/")
                        envelope(ex, "<u:UserLoginResponse xmlns:u=\"$PROTECTION\"/>")
                    } else {
                        reply(ex, 401, "", "text/xml")
                    }
                }
                else -> {
                    modem.sessions.remove(session(ex))
                    envelope(ex, "<u:UserLogoutResponse xmlns:u=\"$PROTECTION\"/>")
                }
            }
        }
        server.createContext(controlPath) { ex ->
            val text = body(ex)
            if (session(ex) !in modem.sessions) return@createContext reply(ex, 401, "", "text/xml")
            if (action(ex) == "SetValues") {
                Regex("<ParameterPath>([^<]*)</ParameterPath>\\s*<Value>([^<]*)</Value>").findAll(text)
                    .forEach { modem.state[it.groupValues[1]] = it.groupValues[2] }
                return@createContext envelope(ex, "<u:SetValuesResponse xmlns:u=\"$serviceType\"><Status>ChangesApplied</Status></u:SetValuesResponse>")
            }
            // Asked under /BBF/Device/..., the settings are named without the Device level (/BBF/WiFi/...).
            val paths = Regex("<ContentPath>([^<]*)</ContentPath>").findAll(text).map { it.groupValues[1].replace("/BBF/Device/", "/BBF/") }.toList()
            val values = modem.state.filterKeys { key -> key.startsWith("/") && paths.any { key.startsWith(it) } }.toSortedMap()
                .entries.joinToString("") { (k, v) -> "<Parameter><ParameterPath>$k</ParameterPath><Value>$v</Value></Parameter>" }
            envelope(ex, "<u:GetValuesResponse xmlns:u=\"$serviceType\"><ParameterValueList>$values</ParameterValueList></u:GetValuesResponse>")
        }
    }

    private fun action(ex: HttpExchange) = ex.requestHeaders.getFirst("SOAPAction").orEmpty().trim('"').substringAfter('#')

    private fun session(ex: HttpExchange) = ex.requestHeaders.getFirst("Cookie").orEmpty().substringAfter("SessionID=", "").substringBefore(';')

    private fun tag(text: String, name: String) = Regex("<$name>([^<]*)</$name>").find(text)?.groupValues?.get(1).orEmpty()

    private fun envelope(ex: HttpExchange, body: String) = reply(ex, 200,
        "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>$body</s:Body></s:Envelope>", "text/xml")
}
