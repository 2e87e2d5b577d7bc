/*
 * Maps an XML response element with an operation code and a list of item entries onto mutable
 * fields for the Simple XML library, with every element optional; toEither then accepts the
 * response only when that code reads OK.
 */
package it.ixdevex.centoottantasette.model.generic.response

import functional.Either
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "response", strict = false)
class DisserviziResponse : BaseResponse<DisserviziResponse>() {

    /**
     * Defaults to KO, so a response without this element becomes a Failure in toEither.
     */
    @field:Element(name = "operationCode", required = false)
    var operationCode = "KO"

    @field:Element(name = "items", required = false)
    var items = Items()

    class Items {
        // inline = true means item elements sit straight under items with no extra wrapper, and
        // when none are present the empty default list is kept.
        @field:ElementList(entry = "item", inline = true, required = false)
        var list = mutableListOf<Item>()
    }

    class Item {
        @field:Element(name = "messaggio", required = false)
        var messaggio = ""

        @field:Element(name = "canale", required = false)
        var canale = ""

        @field:Element(name = "dta_inizio", required = false)
        var dataInizio = ""

        @field:Element(name = "dta_fine", required = false)
        var dataFine = ""

        @field:Element(name = "flag_attivo", required = false)
        var flagAttivo = ""
    }

    override fun toEither(): Either<Throwable, DisserviziResponse> =
        if (operationCode.equals("OK", true))
            Either.Success(this)
        else
            Either.Failure(DisserviziResponseException())
}
