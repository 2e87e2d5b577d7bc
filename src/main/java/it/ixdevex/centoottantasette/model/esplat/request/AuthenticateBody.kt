/*
 * Builds the XML body of an authentication request. Only username and password must be supplied.
 * tid defaults to the current epoch milliseconds as text, taken at construction, and the other
 * elements have fixed defaults.
 */
package it.ixdevex.centoottantasette.model.esplat.request

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "aut:input", strict = false)
data class AuthenticateBody(
    @field:Element(name = "xsd1:username")
    val username: String,

    @field:Element(name = "xsd1:password")
    val password: String,

    @field:Element(name = "xsd:tid")
    val tid: String = System.currentTimeMillis().toString(),

    @field:Element(name = "xsd:provenienza")
    val provenienza: String = "Android",

    @field:Element(name = "xsd1:accessType")
    val accessType: String = "portal",

    @field:Element(name = "xsd1:rememberMe")
    val rememberMe: String = "N",

    @field:Element(name = "xsd1:ipAddress")
    val ipAddress: String = "0.0.0.0"
)
