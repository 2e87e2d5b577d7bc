// Stand-in for net.mm2d mmupnp (not served by the registry): one SSDP message (an M-SEARCH answer or
// a NOTIFY), its headers read case-insensitively. Own code written from the app's callers.
package net.mm2d.upnp

class SsdpMessage(val sourceAddress: String, private val headers: Map<String, String>) {
    fun getHeader(name: String): String? = headers[name.lowercase()]
    val location: String? get() = getHeader("LOCATION")
    val searchTarget: String? get() = getHeader("ST") ?: getHeader("NT")
    val maxAge: Int get() = getHeader("CACHE-CONTROL")?.substringAfter("max-age=", "")?.trim()?.toIntOrNull() ?: 1800

    companion object {
        /** Parses a datagram: a start line then "Name: value" lines. */
        fun parse(source: String, text: String): SsdpMessage {
            val headers = text.split("\r\n", "\n").drop(1).mapNotNull { line ->
                line.indexOf(':').takeIf { it > 0 }?.let { line.substring(0, it).trim().lowercase() to line.substring(it + 1).trim() }
            }.toMap()
            return SsdpMessage(source, headers)
        }
    }
}
