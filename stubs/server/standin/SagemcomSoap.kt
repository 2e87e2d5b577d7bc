// Part of the loopback modem stand-in: a Sagemcom AGGPON. On HTTPS port 49443, /upnp/control/tim_rpc
// answers the SOAP GetParameterValues (ContentPath list; the settings under each path come back as
// ParameterPath/Value) and SetParameterValues (ParameterPath/Value pairs stored) of tim_rpc behind HTTP digest auth (user
// admin, password the SHA-512 hex of the admin password; or the admin password as both): a request without it, or with
// a wrong one, gets 401 and a fresh challenge.
package standin

import standin.ModemStandIn.Companion.body
import standin.ModemStandIn.Companion.hex
import standin.ModemStandIn.Companion.reply
import java.security.MessageDigest

internal object SagemcomSoap : Protocol {
    override val serviceType = "urn:dslforum-org:service:tim_rpc:1"
    override val controlPath = "/upnp/control/tim_rpc"
    private const val REALM = "sagemcom"

    override fun urlBase(modem: ModemStandIn) = "https://${modem.address}:49443"

    /** Its networks as the operator's platform manages them: WIFI-1..4 are SSIDs (and access points) 1..4 (PlatformWifi.kt); MODEM the modem itself. */
    override fun platformWifi(modem: ModemStandIn) = platformWifi(modem, (1..4).toList()) { o, ap, p -> "Device.WiFi.$o.$ap.$p" }
        .apply { put("MODEM", platformModem(modem, "Device.UPnP.Device.UPnPIGD", "Device.DeviceInfo.SoftwareVersion")) }

    override fun install(modem: ModemStandIn) {
        modem.http(49443, true).createContext(controlPath) { ex ->
            val text = body(ex)
            if (!authorized(modem, ex.requestMethod, ex.requestHeaders.getFirst("Authorization"))) {
                return@createContext Digest.challenge(modem, ex, REALM)
            }
            val names = Regex("<ContentPath>([^<]*)</ContentPath>").findAll(text).map { it.groupValues[1] }.toList()
            val action = ex.requestHeaders.getFirst("SOAPAction").orEmpty()
            val out = StringBuilder()
            if (action.contains("SetParameterValues")) {
                Regex("<ParameterPath>([^<]*)</ParameterPath>\\s*<Value>([^<]*)</Value>").findAll(text).forEach { modem.state[it.groupValues[1]] = it.groupValues[2] }
                out.append("<u:SetParameterValuesResponse xmlns:u=\"$serviceType\"><Status>0</Status></u:SetParameterValuesResponse>")
            } else {
                out.append("<cwmp:GetParameterValuesResponse xmlns:cwmp=\"urn:dslforum-org:cwmp-1-0\"><ParameterValueList>")
                modem.state.filterKeys { key -> names.any { key.startsWith(it) } }.toSortedMap().forEach { (k, v) ->
                    out.append("<Parameter><ParameterPath>$k</ParameterPath><Value>$v</Value></Parameter>")
                }
                out.append("</ParameterValueList></cwmp:GetParameterValuesResponse>")
            }
            reply(ex, 200, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>$out</s:Body></s:Envelope>",
                "text/xml")
        }
    }

    /** The app's clients log in either as admin with the password's SHA-512 hex, or with the password as user and password. */
    private fun authorized(modem: ModemStandIn, method: String, header: String?) =
        Digest.verify(modem, method, header, "admin", REALM, hex(MessageDigest.getInstance("SHA-512").digest(modem.adminPassword.toByteArray()))) ||
            Digest.verify(modem, method, header, modem.adminPassword, REALM, modem.adminPassword)
}
