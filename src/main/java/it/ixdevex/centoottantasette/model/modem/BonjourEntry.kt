/*
 * Builds a DiscoveryEntry from a JmDNS service event by copying its address, name, type parts,
 * port and host, and by flattening the TXT record bytes into one printable string. The overridden
 * properties then expose that data as display text and as a priority looked up in DeviceTypes.
 */
package it.ixdevex.centoottantasette.model.modem

import javax.jmdns.ServiceEvent
import os.DeviceTypes

data class BonjourEntry(
    override var ip: String,
    val instanceName: String,
    val applicationRoot: String,
    val protocol: String,
    val domain: String,
    val port: String,
    val hostname: String,
    val txtRecord: String
) : DiscoveryEntry {

    companion object  {
        fun toBonjourEntry(event: ServiceEvent): BonjourEntry {
            // Needs at least one resolved IPv4 address and takes the first one.
            val ip = event.info.inet4Addresses[0].hostAddress
            val instanceName = event.info.name
            val applicationRoot = event.info.application
            val protocol = event.info.protocol
            val domain = event.info.domain
            val port = event.info.port.toString()
            // Strips .local., so myhost.local. becomes myhost.
            val hostname = event.info.server.replace(".local.", "")
            val txt = event.info.textBytes

            // TXT record: '|' becomes ',', non-printable bytes become '|' separators (skipped at the start)
            val out = StringBuilder()
            for (b in txt) {
                // Masking to 0..255 keeps bytes above 127 from turning negative.
                var c = b.toInt() and 0xff
                if (c == '|'.code) {
                    c = ','.code
                }
                // Example: bytes 0x03 a = 1 0x03 b = 2 give a=1|b=2, because the leading 0x03 adds
                // nothing.
                if (out.isNotEmpty() && (c < 0x20 || c > 0x7F)) {
                    out.append('|')
                } else if (out.isEmpty() && (c < 0x20 || c > 0x7F)) {
                    out.append("")
                } else {
                    out.append(c.toChar())
                }
            }


            return BonjourEntry(ip, instanceName,  applicationRoot, protocol, domain,  port,  hostname,  out.toString())
        }


    }

    override val modello: String
        get() = "Bonjour:$instanceName $txtRecord"

    override val name: String
        get() = instanceName

    override val priority: Int
        get() =  DeviceTypes.getDeviceTypes()[applicationRoot]?.code ?: (Int.MAX_VALUE - 2)

    override val SO: String
        get() =  "Bonjour:$applicationRoot"
}
