/*
 * Builds the logout request input. fiscalCode is written as the codiceFiscale element, tid
 * defaults to the construction time in milliseconds, and provenienza defaults to iPhone.
 */
package it.ixdevex.centoottantasette.model.esplat.request

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "logout:input", strict = false)
data class LogoutBody(
    @field:Element(name = "xsd1:codiceFiscale")
    val fiscalCode: String,

    @field:Element(name = "xsd:tid")
    val tid: String = System.currentTimeMillis().toString(),

    @field:Element(name = "xsd:provenienza")
    val provenienza: String = "iPhone"

)
