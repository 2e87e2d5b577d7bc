/*
 * Binds a return root whose optional response element holds Tickets, null when the element is
 * absent.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "return")
class TicketsResponse : BaseEsplatResponse<Tickets>() {

    @field:Element(name = "response", required = false)
    override var response: Tickets? = null

}
