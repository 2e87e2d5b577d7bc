/*
 * Stores SSDP headers keyed by a lowercase form of the name, so lookups ignore case while the
 * original spelling of the name is kept for output. The LinkedHashMap keeps insertion order, and
 * toString writes the entries back in that order as "Name: value" lines ending in CRLF.
 */
package app.ssdp

import java.util.Locale

internal class SsdpHeaders {
    private val headers: MutableMap<String, HeaderEntry>

    internal constructor() {
        headers = LinkedHashMap()
    }

    /**
     * Builds a new HeaderEntry for each entry, so editing a name or value in the copy leaves the
     * source unchanged. toMap and toMutableMap both keep the source order.
     */
    internal constructor(other: SsdpHeaders) {
        headers = other.headers.entries
            .map { (key, entry) -> key to HeaderEntry(entry.name, entry.value) }
            .toMap()
            .toMutableMap()
    }

    /**
     * Check whether or not the specified header has specified value.
     */
    internal fun hasHeaderValue(header: String, value: String): Boolean {
        // Values compare without case, so "SSDP:ALIVE" matches "ssdp:alive". A missing header
        // gives null, and null == true is false.
        return getHeader(header)?.equals(value, true) == true
    }


    /**
     * Get a header by name, if it exists.
     */
    internal fun getHeader(name: String): String? {
        // "Cache-Control" and "CACHE-CONTROL" both look up the key "cache-control".
        return headers[KeyNormalizer.normalize(name)]?.value
    }

    override fun toString(): String {
        return with(StringBuilder()) {
            // With no headers the result is an empty string, and no blank line is added after the
            // last entry.
            headers.values.forEach { entry ->
                this
                    .append(entry.name)
                    .append(": ")
                    .append(entry.value)
                    .append("\r\n")
                }
            toString()
        }
    }

    private object KeyNormalizer {
        @JvmStatic
        fun normalize(value: String): String {
            // Locale.US keeps the lowercasing the same on every device locale, for example with
            // Turkish dotted and dotless i.
            return value.lowercase(Locale.US)
        }
    }

    class HeaderEntry(_name: String, _value: String) {
        var name: String = _name
        var value: String = _value

        override fun equals(other: Any?): Boolean {
            if (other == null) {
                return false
            }
            if (other === this) {
                return true
            }
            if (other !is HeaderEntry) {
                return false
            }
            return name == other.name && value == other.value
        }

        override fun hashCode(): Int {
            // Equal entries have equal names and values, so they always get equal sums here, which
            // keeps hashCode in line with equals.
            return name.hashCode() + value.hashCode()
        }

        override fun toString(): String {
            return "$name: $value"
        }
    }
}
