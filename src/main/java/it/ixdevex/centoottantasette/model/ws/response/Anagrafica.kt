/*
 * Maps the customer's personal details from an XML response. Every element is optional, so a
 * missing one leaves an empty string.
 */
package it.ixdevex.centoottantasette.model.ws.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Path

class Anagrafica {

    @field:Element(name = "nome", required = false)
    var name: String = ""

    @field:Element(name = "cognome", required = false)
    var surname: String = ""

    /**
     * The email is read from indirizzoEmail nested inside a datiEmail element, not from a direct
     * child.
     */
    @field:Element(name = "indirizzoEmail", required = false)
    @field:Path("datiEmail")
    var email: String = ""

    @field:Element(name = "codiceFiscale", required = false)
    var fiscalCode: String = ""

    @field:Element(name = "cellulare", required = false)
    var cellulare: String = ""
}
