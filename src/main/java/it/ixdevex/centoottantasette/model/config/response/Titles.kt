/*
 * Holds the name-to-text entries of a titles XML element, read by Simple XML. Lookups go through
 * the fixed ItemKey set, and the getters return an empty string when an entry is absent.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import java.util.HashMap
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

@Root(name = "titles", strict = false)
class Titles : Serializable {

    /**
     * Inline map: each item element's name attribute becomes the key and its text becomes the
     * value. If no items are present, the map stays empty.
     */
    @field:ElementMap(entry="item", key="name", attribute = true, inline = true, required = false)
    var items: Map<String, String> = HashMap()

    enum class ItemKey {
        baseAccountAT,
        mediumAccountAT,
        fullNoCertAccount187,
        fullAssAutomAdslFibra,
        fullAssAutomRtg,
        fullAssAutomMisto
    }

    private fun getOrEmpty(key: ItemKey): String {
        return this[key] ?: ""
    }

    /**
     * Looks up by the enum constant's name, so constant names must match the name attributes
     * exactly. Returns null when the entry is absent.
     */
    operator fun get(urlType: ItemKey): String? {
        return items[urlType.name]
    }

    fun getFullAssAutomAdslFibraUrl(): String {
        return this.getOrEmpty(ItemKey.fullAssAutomAdslFibra)
    }

    fun getFullAssAutomMisto(): String {
        return this.getOrEmpty(ItemKey.fullAssAutomMisto)
    }

    fun getFullAssAutomRtgUrl(): String {
        return this.getOrEmpty(ItemKey.fullAssAutomRtg)
    }

    fun getFullNoCertUrl(): String {
        return this.getOrEmpty(ItemKey.fullNoCertAccount187)
    }
}
