/*
 * Maps one item element. The name and label values come from attributes, and the link value comes
 * from the element's text, read as character data. Each of the three stays null when absent.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

@Root(name = "item", strict = false)
class InfoLink : Serializable {
    @field:Attribute(name = "name", required = false)
    var name: String? = null

    @field:Attribute(name = "label", required = false)
    var label: String? = null

    @field:Text(required = false, data = true)
    var link: String? = null
}
