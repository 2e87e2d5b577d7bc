/*
 * Chatbot configuration parsed from XML as an enabled attribute plus inline name-keyed items. It
 * is enabled only when that attribute is exactly "yes".
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementMap

class Chatbot : Serializable {
    @field:Attribute(name = "enabled", required = false)
    var Enabled: String = ""

    @field:ElementMap(entry="item", key = "name", attribute = true, inline = true, required = false)
    var URL: MutableMap<String, String> = HashMap()

    fun chatbotEnabled(): Boolean = Enabled == "yes"
    /**
     * Returns an empty string when no item is named chatbotUnicoUrl.
     */
    fun chatbotUrl(): String = URL["chatbotUnicoUrl"] ?: ""
}
