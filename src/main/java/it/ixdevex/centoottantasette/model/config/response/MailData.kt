/*
 * Holds mail fields parsed from mailData items keyed by their name attribute. The fields are read
 * through typed accessors that return an empty string for a missing entry.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

@Root(name = "mailData", strict = false)
class MailData : Serializable {
    @field:ElementMap(entry = "item", key = "name", attribute = true, inline = true, required = false)
    private var item: Map<String, String> = HashMap()

    fun getOrEmpty(key: ItemKey): String {
        return item[key.name].orEmpty()
    }

    fun recipient(): String {
        return getOrEmpty(ItemKey.to)
    }

    fun subject(): String {
        return getOrEmpty(ItemKey.subject)
    }

    fun body(username: String): String {
        // Every occurrence of %@ in the body is replaced, so "Hi %@" with user1 gives "Hi user1".
        return getOrEmpty(ItemKey.body).replace("%@", username)
    }

    enum class ItemKey {
        to,
        subject,
        body
    }
}
