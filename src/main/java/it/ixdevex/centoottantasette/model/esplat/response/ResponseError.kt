/*
 * Maps the error element of a reply: a numeric codice that is 0 when absent, and a descrizione
 * that is empty when absent.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "error")
class ResponseError {

    @field:Element(name = "codice", required = false)
    var codice: Int = 0

    @field:Element(name = "descrizione", required = false)
    var descrizione: String = ""

}
