/*
 * Holds the code and description from an errore element. Either may be absent and then stays
 * empty.
 */
package it.ixdevex.centoottantasette.model.ws.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "errore")
class ResponseError {

    @field:Element(name = "codice", required = false)
    var codice: String = ""

    @field:Element(name = "descrizione", required = false)
    var descrizione: String = ""
}
