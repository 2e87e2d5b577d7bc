/*
 * Chains an Observable-returning mapper onto an Either, so a flatMap can replace each success with
 * whatever stream the mapper builds.
 */
package it.ixdevex.centoottantasette.extensions

import functional.Either
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class FlatMapRightObservableMapper(
    private val mapper: (Any) -> Observable<Either<Any, Any>>
) : (Either<Any, Any>) -> ObservableSource<out Either<Any, Any>> {
    override operator fun invoke(either: Either<Any, Any>): ObservableSource<out Either<Any, Any>> =
        when (either) {
            is Either.Success -> mapper(
                either.value
            )
            is Either.Failure -> Observable.just(
                Either.Failure(
                    either.error
                )
            )
        }
}
