package it.ixdevex.centoottantasette.extensions

import functional.Either
import u6.m_2
import u6.q_2

internal class FlatMapRightMapper(
    private val mapper: (Any) -> m_2<Either<Any, Any>>
) : (Either<Any, Any>) -> q_2<out Either<Any, Any>> {
    override operator fun invoke(either: Either<Any, Any>): q_2<out Either<Any, Any>> =
        when (either) {
            is Either.Success -> mapper(
                either.value
            )
            is Either.Failure -> m_2.c(
                Either.Failure(
                    either.error
                )
            )
        }
}
