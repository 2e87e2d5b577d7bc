/*
 * Response to the token request, with its payload read from wsToken.
 */
package it.ixdevex.centoottantasette.model.ws.response

import functional.Either
import org.simpleframework.xml.Element

class WsTokenResponse : BaseWsResponse<WsToken>() {

    @field:Element(name = "wsToken", required = false)
    private var response: WsToken? = null

    override fun getResponse(): WsToken? {
        return response
    }

    override fun setResponse(response: WsToken?) {
        this.response = response
    }

    /**
     * Fails with WsTokenException, so token errors can be told apart from other WsExceptions.
     */
    override fun toEither(): Either<Throwable, WsToken> = getResponse()?.let {
        Either.Success(it)
    } ?: Either.Failure(WsTokenException(error.codice, error.descrizione))
}
