/*
 * Binds a return root whose optional response element holds MultipleFaults; the property stays
 * null when the element is missing.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "return")
class MultipleFaultsResponse : BaseEsplatResponse<MultipleFaults>() {

    @field:Element(name = "response", required = false)
    override var response: MultipleFaults? = null

}
