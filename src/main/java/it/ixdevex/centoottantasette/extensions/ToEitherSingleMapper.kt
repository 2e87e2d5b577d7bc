/*
 * Exposes BaseResponse.toEither as one shared function object, usable wherever a
 * response-to-Either function is expected.
 */
package it.ixdevex.centoottantasette.extensions

import functional.Either
import it.ixdevex.centoottantasette.model.base.response.BaseResponse

internal object ToEitherSingleMapper : (BaseResponse<*>) -> Either<*, *> {
    override operator fun invoke(response: BaseResponse<*>): Either<*, *> = response.toEither()
}
