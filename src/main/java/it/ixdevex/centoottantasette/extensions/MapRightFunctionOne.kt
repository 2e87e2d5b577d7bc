/*
 * Transforms only the success side of an Either with a plain function and keeps the Success
 * wrapper around the result.
 */
package it.ixdevex.centoottantasette.extensions

import functional.Either

internal class MapRightFunctionOne(
    private val mapper: (Any) -> Any
) : (Either<Any, Any>) -> Either<Any, Any> {
    override operator fun invoke(either: Either<Any, Any>): Either<Any, Any> =
        when (either) {
            is Either.Success -> Either.Success(
                mapper(
                    either.value
                )
            )
            is Either.Failure -> either
        }
}
