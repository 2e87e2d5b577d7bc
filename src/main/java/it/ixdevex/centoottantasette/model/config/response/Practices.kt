/*
 * Maps `assistenzaPratiche`: an `enabled` attribute turned into a boolean, plus the message for
 * when the feature is disabled.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "assistenzaPratiche", strict = false)
class Practices : Serializable {

    @field:Attribute(name = "enabled", required = false)
    var Enabled: String? = null

    @field:Element(name = "messageDisabled", required = false)
    var Message: String = ""

    /** Message under the name the ticket list reads. */
    @get:JvmName("messageText")
    val message: String get() = Message

    /**
     * True only for "yes" in any letter case, so "YES" gives true and "true" gives false. A null
     * (absent) attribute gives false.
     */
    val isEnabled: Boolean
        get() = Enabled.equals("yes", ignoreCase = true)
}
