package it.ixdevex.centoottantasette.extensions

import functional.Either
import io.reactivex.Single

/**
 * Runs [mapper] on a success and goes on with the Single it returns; a failure is passed on as it
 * is, without calling [mapper].
 */
fun <L, R, T> Single<Either<L, R>>.flatMapRight(mapper: (R) -> Single<Either<L, T>>): Single<Either<L, T>> =
    flatMap { either ->
        when (either) {
            is Either.Success -> mapper(either.value)
            is Either.Failure -> Single.just(either)
        }
    }

/** Maps the value of a success with [mapper]; a failure is passed on as it is. */
fun <L, R, T> Single<Either<L, R>>.mapRight(mapper: (R) -> T): Single<Either<L, T>> =
    map { either ->
        when (either) {
            is Either.Success -> Either.Success(mapper(either.value))
            is Either.Failure -> either
        }
    }
