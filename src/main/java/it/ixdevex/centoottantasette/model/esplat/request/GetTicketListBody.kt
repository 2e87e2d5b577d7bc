/*
 * Builds ticket-list request arguments from a line and a fiscal code under a tic:args0 root. tid
 * defaults to the epoch milliseconds at construction, and provenienza defaults to Android.
 */
package it.ixdevex.centoottantasette.model.esplat.request

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "tic:args0", strict = false)
data class GetTicketListBody(
    @field:Element(name = "xsd1:line")
    val line: String,

    @field:Element(name = "xsd1:fiscalCode")
    val fiscalCode: String,

    @field:Element(name = "xsd:tid")
    val tid: String = System.currentTimeMillis().toString(),

    @field:Element(name = "xsd:provenienza")
    val provenienza: String = "Android"

)
