// Part of the loopback stand-ins: a Sercomm RP562B Wi-Fi repeater (Vendor.SercommRP562B), a device, not
// rebuilt. ModemStandIn plays it on its own loopback address: its UPnP description names it as the app's
// repeater list knows it, and HTTPS port 443 answers POST /data/api_get_cmd.json behind HTTP Basic auth
// (user admin and the repeater's password; 401 otherwise): the form field cmd holds comma-separated TR-181
// paths (then "&tr069_uri=1"), the answer a JSON list of one-key objects, one per setting under those
// paths, from its state. joinLan() adds its address to the UPnP search's "ssdp.address" list.
package standin

import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import standin.ModemStandIn.Companion.body
import standin.ModemStandIn.Companion.form
import standin.ModemStandIn.Companion.reply

internal object RepeaterApi : Protocol {
    override val controlPath = "/data/api_get_cmd.json"

    val initialState = mapOf(
        "serial" to "RP5620000001", "Device.DeviceInfo.SoftwareVersion" to "RP562B_2.1.4", "Device.DeviceInfo.HardwareVersion" to "RP562B-HW2",
        "Device.WiFi.SSID.1.SSID" to "TIM-Repeater", "Device.WiFi.SSID.1.BSSID" to "AA:BB:CC:DD:EE:71", "Device.WiFi.SSID.1.Status" to "Up",
        "Device.WiFi.SSID.5.SSID" to "TIM-Repeater-5", "Device.WiFi.SSID.5.BSSID" to "AA:BB:CC:DD:EE:75", "Device.WiFi.SSID.5.Status" to "Up",
        "Device.Hosts.HostNumberOfEntries" to "0")

    override fun urlBase(modem: ModemStandIn) = "https://${modem.address}"

    override fun install(modem: ModemStandIn) {
        modem.http(443, true).createContext(controlPath) { ex ->
            val fields = form(body(ex))
            val basic = "Basic " + Base64.getEncoder().encodeToString("admin:${modem.adminPassword}".toByteArray())
            if (ex.requestHeaders.getFirst("Authorization") != basic) return@createContext reply(ex, 401, "")
            val paths = fields["cmd"].orEmpty().split(',').filter { it.isNotEmpty() }
            val out = JSONArray()
            modem.state.filterKeys { key -> paths.any { key.startsWith(it) } }.toSortedMap()
                .forEach { (k, v) -> out.put(JSONObject().put(k, v)) }
            reply(ex, 200, out.toString())
        }
    }
}

/** Puts this device on the app's LAN: the UPnP search reaches it too (the modem's pointAppHere comes first). */
fun ModemStandIn.joinLan(): ModemStandIn = apply {
    System.setProperty("ssdp.address", listOfNotNull(System.getProperty("ssdp.address"), "$address:${ModemStandIn.SSDP_PORT}").joinToString(","))
}
