/*
 * Chains a Single-returning mapper onto an Either: the value of a Success goes to the mapper, and
 * the mapper's Single is returned as is.
 */
package it.ixdevex.centoottantasette.extensions

import functional.Either
import io.reactivex.Single
import io.reactivex.SingleSource

internal class FlatMapRightMapper(
    private val mapper: (Any) -> Single<Either<Any, Any>>
) : (Either<Any, Any>) -> SingleSource<out Either<Any, Any>> {
    override operator fun invoke(either: Either<Any, Any>): SingleSource<out Either<Any, Any>> =
        when (either) {
            is Either.Success -> mapper(
                either.value
            )
            is Either.Failure -> Single.just(
                Either.Failure(
                    either.error
                )
            )
        }
}
