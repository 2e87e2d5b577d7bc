/*
 * Parses the infoLinks items into a map keyed by each item's id attribute, with the element text
 * as the value.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

@Root(name = "infoLinks", strict = false)
class InfoLinks : Serializable {
    @field:ElementMap(entry = "item", key = "id", attribute = true, inline = true, required = false)
    var items: Map<String, String> = HashMap()

    /**
     * The index is only carried by the constants, and nothing in this class reads it against the
     * map.
     */
    enum class ItemKey(val index: Int) {
        assistance(0),
        technicalAssistance(1),
        infoAndNews(2)
    }
}
