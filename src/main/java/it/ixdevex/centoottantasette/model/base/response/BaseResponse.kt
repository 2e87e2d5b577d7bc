/*
 * Base contract for responses that convert themselves into a success or a failure.
 */
package it.ixdevex.centoottantasette.model.base.response

import functional.Either

abstract class BaseResponse<out R> {
    abstract fun toEither(): Either<Throwable, R>
}
