/*
 * Holds an optional enabled attribute and the text of every inline CAfingerPrint element. Both
 * default to empty when they are absent from the XML.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.ElementList

class CACerts : Serializable {

    @field:Attribute(name = "enabled", required = false)
    var enabled: String = ""

    @field:ElementList(entry = "CAfingerPrint", inline = true, required = false)
    var certs: MutableList<String> = mutableListOf()
}
