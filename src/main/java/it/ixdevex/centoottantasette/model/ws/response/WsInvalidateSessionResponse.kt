/*
 * Response to a session invalidation, with its payload held under wsInvalidateSession. It falls
 * back on the inherited error element when that payload is missing.
 */
package it.ixdevex.centoottantasette.model.ws.response

import functional.Either
import org.simpleframework.xml.Element

class WsInvalidateSessionResponse : BaseWsResponse<WsInvalidateSession>() {

    @field:Element(name = "wsInvalidateSession", required = false)
    private var response: WsInvalidateSession? = null

    override fun getResponse(): WsInvalidateSession? {
        return response
    }

    override fun setResponse(response: WsInvalidateSession?) {
        this.response = response
    }

    /**
     * Gives the same result as the base toEither: success with the payload, or else a WsException
     * built from error.
     */
    override fun toEither(): Either<Throwable, WsInvalidateSession> = getResponse()?.let {
        Either.Success(it)
    } ?: Either.Failure(WsException(error.codice, error.descrizione))
}
