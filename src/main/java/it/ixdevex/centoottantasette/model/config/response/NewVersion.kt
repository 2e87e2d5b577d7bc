/*
 * Maps the `forceAppUpdate` element: a mandatory flag plus the raw `enabled` attribute, which is
 * not interpreted here.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "forceAppUpdate", strict = false)
class NewVersion : Serializable {

    @field:Element(name = "isMandatory", required = false)
    var isMandatory: Boolean = false
    @field:Attribute(name = "enabled", required = false)
    var enabled: String = ""
}
