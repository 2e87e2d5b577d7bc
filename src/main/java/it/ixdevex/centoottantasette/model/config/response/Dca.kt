/*
 * Maps the <dca> element: the enabled attribute switches username checking on, usr_regexpr
 * supplies the pattern, and a nested invitoRegMyTIM element carries its own flag and message.
 * isUsernameInvalid combines the first two.
 */
package it.ixdevex.centoottantasette.model.config.response

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text
import java.io.Serializable

@Root(name = "dca", strict = false)
class Dca: Serializable {
    @field:Attribute(name = "enabled", required = false)
    var Enabled: String = ""

    @field:Element(name = "usr_regexpr", required = false)
    var LoginRegex: String = ""

    @field:Element(name = "invitoRegMyTIM", required = false)
    var invitoRegMyTIM: InvitoRegMyTIM = InvitoRegMyTIM()

    /**
     * Only the exact, case-sensitive text "yes" enables checking; any other value, or none, leaves
     * it off.
     */
    val isEnabled: Boolean
        get() = "yes" == Enabled

    @Root(name = "invitoRegMyTIM", strict = false)
    class InvitoRegMyTIM:Serializable {
        @field:Attribute(name = "enabled", required = false)
        var isEnabled = false
            internal set

        /**
         * Takes the element's text content, which may be wrapped in CDATA, and stays null when the
         * element is absent.
         */
        @field:Text(data = true, required = false)
        var message: String? = null
            internal set
    }

    fun isUsernameInvalid(username: String): Boolean {
        // Returns false whenever DCA is disabled. Otherwise the pattern is trimmed and must match
        // the whole username: with "[a-z]+", "abc" passes and "abc1" is reported invalid.
        return isEnabled && !username.matches(LoginRegex.trim { it <= ' ' }.toRegex())
    }
}
