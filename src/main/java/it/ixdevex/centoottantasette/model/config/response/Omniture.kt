/*
 * Reads the `omniture` element's name/value items into a private map. It exposes only the three
 * keys named by `ItemKey`, through getters that never return null.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import java.util.HashMap
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root
import androidx.annotation.Keep

@Root(name = "omniture", strict = false)
class Omniture : Serializable {

    @field:ElementMap(entry = "item", key = "name", attribute = true, inline = true, required = false)
    private var items: Map<String, String> = HashMap()

    // Get the value of a specific key, or empty if missing
    private operator fun get(key: ItemKey): String {
        // The lookup uses the enum constant's name, so the XML `name` must match its case exactly
        // (for example "AppID"). A missing key gives "".
        return items[key.name] ?: ""
    }

    @Keep
    fun account(): String {
        return get(ItemKey.account)
    }

    fun getAppId(): String {
        return get(ItemKey.AppID)
    }

    @Keep
    fun server(): String {
        return get(ItemKey.server)
    }

    enum class ItemKey {
        AppID,
        account,
        server
    }

}
