/*
 * Turns an HdaSendEventResponse into either an error or an HdaSendEvent by calling the response's
 * own toEither.
 */
package it.ixdevex.centoottantasette.data.repository

import functional.Either
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEventResponse

object HdaCallMapper : (HdaSendEventResponse) -> Either<Throwable, HdaSendEvent> by {
    it.toEither()
}
