/*
 * Wraps an NgaspCall inside a "return" element and converts it to an Either. The envelope's own
 * error check runs first, and the call succeeds only when its errorCode equals "000".
 */
package it.ixdevex.centoottantasette.model.ngasp.response

import it.ixdevex.centoottantasette.model.esplat.response.BaseEsplatResponse
import it.ixdevex.centoottantasette.model.esplat.response.EsplatException

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

import functional.Either

/**
 *  Esplat response wrapper
 */
@Root(name = "return")
class NgaspCallResponse : BaseEsplatResponse<NgaspCall>() {
    @field:Element(name = "response", required = false)
    override var response: NgaspCall? = null

    override fun toEither(): Either<Throwable, NgaspCall> {
        // Copying the mutable property into a local val lets Kotlin smart-cast it to non-null
        // below.
        val response = response
        if (error.codice != 0) {
            return Either.Failure(EsplatException(error.codice, error.descrizione))
        }
        // "000" is the success code of the call
        if (response != null && response.errorCode == "000") {
            return Either.Success(response)
        }
        return Either.Failure(NgaspCallException(response?.errorCode ?: "000"))
    }

}
