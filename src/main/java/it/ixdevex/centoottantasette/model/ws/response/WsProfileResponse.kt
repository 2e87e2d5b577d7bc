/*
 * Response to the profile request, with its payload read from wsProfiloCliente.
 */
package it.ixdevex.centoottantasette.model.ws.response

import functional.Either
import org.simpleframework.xml.Element

class WsProfileResponse : BaseWsResponse<WsProfile>() {

    @field:Element(name = "wsProfiloCliente", required = false)
    private var response: WsProfile? = null

    override fun getResponse(): WsProfile? {
        return response
    }

    override fun setResponse(response: WsProfile?) {
        this.response = response
    }

    /**
     * Fails with WsProfileException, not the base WsException, so callers can tell profile errors
     * apart.
     */
    override fun toEither(): Either<Throwable, WsProfile> = getResponse()?.let {
        Either.Success(it)
    } ?: Either.Failure(WsProfileException(error.codice, error.descrizione))
}
