package it.ixdevex.centoottantasette.extensions

import functional.Either
import u6.h_2
import u6.j_2

internal class FlatMapRightObservableMapper(
    private val mapper: (Any) -> h_2<Either<Any, Any>>
) : (Either<Any, Any>) -> j_2<out Either<Any, Any>> {
    override operator fun invoke(either: Either<Any, Any>): j_2<out Either<Any, Any>> =
        when (either) {
            is Either.Success -> mapper(
                either.value
            )
            is Either.Failure -> h_2.k(
                Either.Failure(
                    either.error
                )
            )
        }
}
