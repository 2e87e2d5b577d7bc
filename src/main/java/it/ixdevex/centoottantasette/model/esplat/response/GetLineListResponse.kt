/*
 * Turns a parsed line-list reply into an Either, giving success only when the error code is
 * accepted and a body is present.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

import functional.Either

@Root(name = "return")
class GetLineListResponse : BaseEsplatResponse<GetLineList>() {

    @field:Element(name = "response", required = false)
    override var response: GetLineList? = null

    override fun toEither(): Either<Throwable, GetLineList> {
        // Copies the mutable property into a local so the null check below can smart-cast it.
        val response = response
        // Codes 0, 1 and 33 count as success. For example, code 33 with a body gives Success,
        // while code 0 with no response element gives Failure(GetLineListException(0)).
        if ((error.codice == 0 || error.codice == 1 || error.codice == 33) && response != null) {
            return Either.Success(response)
        }

        return Either.Failure(GetLineListException(error.codice))
    }

}
