// Part of the loopback stand-ins: a Technicolor OWA0131 Wi-Fi repeater (Vendor.TechnicolorOWA0131), a device, not
// rebuilt. ModemStandIn plays it on its own loopback address: its UPnP description names it as the app's repeater
// list knows it (manufacturer Technicolor, model OWA0131), and HTTPS port 443 serves its web interface's login
// page, whose footer names the firmware release from its state ("release"): the OWA0131 driver reads the
// version from that page. The page takes no login (the driver sends none). joinLan() puts it on the app's LAN.
package standin

import standin.ModemStandIn.Companion.reply

internal object OwaWebPage : Protocol {
    val initialState = mapOf("serial" to "OWA0131000001", "release" to "19.2.0285-OWA0131", "title" to "Repeater_TIM")

    override fun urlBase(modem: ModemStandIn) = "https://${modem.address}"

    override fun install(modem: ModemStandIn) {
        modem.http(443, true).createContext("/") { ex ->
            if (ex.requestMethod != "GET" || ex.requestURI.path != "/") return@createContext reply(ex, 404, "")
            val page = "<!DOCTYPE html><html><head><title>${modem.state["title"]}</title></head><body>" +
                "<form method=\"post\"><input name=\"username\"><input type=\"password\" name=\"password\"></form>" +
                "<div class=\"footer\">Release ${modem.state["release"]}</div></body></html>"
            reply(ex, 200, page, "text/html; charset=utf-8")
        }
    }
}
