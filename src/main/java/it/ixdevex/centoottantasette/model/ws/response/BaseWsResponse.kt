/*
 * Base for the XML responses whose root is ResponseType. Subclasses store the parsed payload, and
 * toEither turns the outcome into Success or Failure. The errore element fills error.
 */
package it.ixdevex.centoottantasette.model.ws.response

import functional.Either
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "ResponseType")
abstract class BaseWsResponse<R> : BaseResponse<R>() {

    @field:Element(name = "errore", required = false)
    var error: ResponseError = ResponseError()

    abstract fun getResponse(): R?

    abstract fun setResponse(response: R?)

    /**
     * A missing payload means failure, carrying the error code and description. When errore is
     * absent, those come from the default ResponseError.
     */
    override fun toEither(): Either<Throwable, R> = when (val result = getResponse()) {
        null -> Either.Failure(
            WsException(error.codice, error.descrizione),
        )

        else -> Either.Success(result)
    }

}
