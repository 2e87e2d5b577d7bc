package helpers

import functional.Either
import io.reactivex.Single

/** The value of the Single as a Success; an error, made into the one that [mapError] names, as a Failure. */
fun <T : Any> Single<T>.handleErrors(mapError: (Throwable) -> Throwable): Single<Either<Throwable, T>> =
    map<Either<Throwable, T>> { Either.Success(it) }
        .onErrorReturn { Either.Failure(mapError(it)) }
