/*
 * Turns one Bonjour service record into a RepeaterDevice when its TXT record names one specific
 * model. The repeater is added to the response only if no repeater with that IP is listed, and
 * then matching hosts are retyped. The device MAC comes from the record's 'mac' key, and the
 * modem-side MACs are built from it and from the MAC of the active host at the entry's IP.
 */
package it.ixdevex.centoottantasette.data.modem

import app.helpers.equalsIgnoreCaseNonEmpty
import app.helpers.upperCase
import it.ixdevex.centoottantasette.extensions.booleanOrFalse
import it.ixdevex.centoottantasette.model.modem.BonjourEntry
import it.ixdevex.centoottantasette.model.modem.DiscoveryEntry
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice

internal class DlinkHnapLambda(
    private val response: AGSaveResponse,
    private val entry: DiscoveryEntry,
) : () -> Unit {

    override operator fun invoke() {
        // The entry must be a BonjourEntry or the cast throws. 'a=1|b' gives the pairs a to 1 and
        // b to an empty value; for 'a=b=c' only 'b' is kept as the value.
        val pairs = (entry as BonjourEntry).txtRecord.split("|").map {
            val parts = it.split("=")
            parts[0] to parts.getOrElse(1) { "" }
        }
        if (pairs.find { it.first == "model_number" }?.second.orEmpty() == "DAP-1620") {
            val id = upperCase(pairs.find { it.first == "mac" }?.second)
            val host = response.hostsInfo
                .filter { it.isActive }
                .firstOrNull { it.ipAddress == entry.ip }

            val type = RepeaterDevice.Type.Dlink1620
            val mac = upperCase(host?.macAddress)
            val is24 = host?.`is24`.booleanOrFalse()
            val repeaterName = when (type) {
                RepeaterDevice.Type.OndaWE1200AC -> "Onda WE1200AC"
                RepeaterDevice.Type.Dlink1620 -> "D-Link DAP-1620"
                RepeaterDevice.Type.ZteH196A -> "ZTE H196A"
                else -> ""
            }

            RepeaterDevice().apply {
                this.type = type
                this.id = id
                ip = entry.ip
                name = repeaterName
                manufacturer = repeaterName
                model = "DAP-1620"
                macToHost24 = id
                // Without a host MAC only macToHost24 is set. When the host is on 2.4 GHz its MAC
                // is used as the modem-side 2.4 GHz MAC; otherwise it is used as the 5 GHz one.
                if (mac.isNotEmpty()) {
                    if (is24) {
                        macToModem24 = mac
                    } else {
                        // 5 GHz addresses are built from the vendor part of one MAC and the device part of the other
                        macToHost5 = id.take(8) + ":" + mac.takeLast(8)
                        // For example, id AA:BB:CC:11:22:33 and mac DD:EE:FF:44:55:66 give
                        // macToHost5 AA:BB:CC:44:55:66 and macToModem24 DD:EE:FF:11:22:33. The
                        // eight-character halves only line up for colon-separated 17-character
                        // MACs.
                        macToModem24 = mac.take(8) + ":" + id.takeLast(8)
                        macToModem5 = mac
                    }
                }
            }.also { repeater ->
                if (response.repeaterDevice.none { it.ip == repeater.ip }) {
                    // Duplicates are checked by IP alone, and only a newly added repeater causes
                    // hosts to be retyped.
                    response.repeaterDevice.add(repeater)
                    response.hostsInfo
                        .filter {
                            equalsIgnoreCaseNonEmpty(it.macAddress, repeater.macToModem24) ||
                                equalsIgnoreCaseNonEmpty(it.macAddress, repeater.macToModem5)
                        }
                        .map { host ->
                            host.deviceType = "Repeater"
                            if (host.deviceName == entry.name) {
                                // Only replaces the name taken from the Bonjour entry
                                host.deviceName = repeater.name
                            }
                        }
                }
            }
        }
    }
}
