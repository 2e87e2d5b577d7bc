// Part of the loopback modem stand-in: the CMS SOAP API (UPnP ConfigurationManagement:2) of the ZTE
// xDSL/FTTH modems and of the TP-Link XGB834v, on HTTPS port 52443, /control/mgd/cms, behind HTTP
// digest auth (user admin and the admin password; a wrong one gets 401). GetValues answers, for each
// ContentPath, the settings whose path starts with it; SetValues stores the ParameterPath/Value pairs.
package standin

import standin.ModemStandIn.Companion.body
import standin.ModemStandIn.Companion.reply

internal object ZteCms : Protocol {
    override val serviceType = "urn:schemas-upnp-org:service:ConfigurationManagement:2"
    override val controlPath = "/control/mgd/cms"
    private const val REALM = "ZTE CMS"

    override fun urlBase(modem: ModemStandIn) = "https://${modem.address}:52443"

    /**
     * The H388X's four networks as the operator's platform reads them over its management channel, named as its
     * Wi-Fi backup keeps them (WIFI-1..4: access points 1, 5, 4 and 8; SSID, EncryptionMode, EncryptionKey; PlatformWifi.kt).
     */
    override fun platformWifi(modem: ModemStandIn) = platformWifi(modem, listOf(1, 5, 4, 8)) { o, ap, p -> "/BBF/WiFi/$o/$ap/${p.replace('.', '/')}" }

    override fun install(modem: ModemStandIn) {
        modem.http(52443, true).createContext(controlPath) { ex ->
            val text = body(ex)
            if (!Digest.verify(modem, ex.requestMethod, ex.requestHeaders.getFirst("Authorization"), "admin", REALM, modem.adminPassword)) {
                return@createContext Digest.challenge(modem, ex, REALM)
            }
            val action = ex.requestHeaders.getFirst("SOAPAction").orEmpty().substringAfter('#').trim('"').ifEmpty {
                if (text.contains("SetValues")) "SetValues" else "GetValues"
            }
            val out = StringBuilder()
            if (action == "SetValues") {
                Regex("<ParameterPath>([^<]*)</ParameterPath>\\s*<Value>([^<]*)</Value>").findAll(text)
                    .forEach { modem.state[it.groupValues[1]] = it.groupValues[2] }
                out.append("<u:SetValuesResponse xmlns:u=\"$serviceType\"><Status>ChangesApplied</Status></u:SetValuesResponse>")
            } else {
                val paths = Regex("<ContentPath>([^<]*)</ContentPath>").findAll(text).map { it.groupValues[1] }.toList()
                out.append("<u:GetValues xmlns:u=\"$serviceType\"><cms:ParameterValueList xmlns:cms=\"urn:schemas-upnp-org:dm:cms\">")
                modem.state.filterKeys { key -> key.startsWith("/") && paths.any { key.startsWith(it) } }.toSortedMap().forEach { (k, v) ->
                    out.append("<Parameter><ParameterPath>$k</ParameterPath><Value>$v</Value></Parameter>")
                }
                out.append("</cms:ParameterValueList></u:GetValues>")
            }
            reply(ex, 200, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>$out</s:Body></s:Envelope>",
                "text/xml")
        }
    }
}
