/*
 * Builds the input of a line-list request from a fiscal code. tid defaults to the epoch
 * milliseconds at construction, and provenienza defaults to Android.
 */
package it.ixdevex.centoottantasette.model.esplat.request

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "get:input", strict = false)
data class GetLineListBody(
    @field:Element(name = "xsd1:fiscalCode")
    val fiscalCode: String,

    @field:Element(name = "xsd:tid")
    val tid: String = System.currentTimeMillis().toString(),

    @field:Element(name = "xsd:provenienza")
    val provenienza: String = "Android"

)
