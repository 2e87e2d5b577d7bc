/*
 * Builds the input of a line-info request. Every element has a default, so it can be built without
 * arguments. tid takes the epoch milliseconds at construction, and each property is annotated on
 * both the parameter and the field.
 */
package it.ixdevex.centoottantasette.model.esplat.request

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "get:input", strict = false)
data class GetLineInfoBody(
    @param:Element(name = "xsd:tid")
    @field:Element(name = "xsd:tid")
    val tid: String = System.currentTimeMillis().toString(),

    @param:Element(name = "xsd:provenienza")
    @field:Element(name = "xsd:provenienza")
    val provenienza: String = "Android",

    @param:Element(name = "xsd1:ip")
    @field:Element(name = "xsd1:ip")
    val ip: String = "0.0.0.0"

)
