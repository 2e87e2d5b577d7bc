package it.ixdevex.centoottantasette.extensions

import functional.Either
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** Maps the value of a success with [mapper], as [mapRight] does; a failure is passed on as it is. */
fun <L, R, T> Single<Either<L, R>>.mapSuccess(mapper: (R) -> T): Single<Either<L, T>> = mapRight(mapper)

/** Maps the value of each success with [mapper]; failures are passed on as they are. */
fun <L, R, T> Observable<Either<L, R>>.mapSuccess(mapper: (R) -> T): Observable<Either<L, T>> =
    map { either ->
        when (either) {
            is Either.Success -> Either.Success(mapper(either.value))
            is Either.Failure -> either
        }
    }

/** Goes on with the Observable that [mapper] returns for each success; failures are passed on as they are. */
fun <L, R, T> Observable<Either<L, R>>.flatMapSuccess(mapper: (R) -> Observable<Either<L, T>>): Observable<Either<L, T>> =
    flatMap { either ->
        when (either) {
            is Either.Success -> mapper(either.value)
            is Either.Failure -> Observable.just(either)
        }
    }

/** Goes on with the Observable that [mapper] returns for a success; a failure is passed on as it is. */
fun <L, R, T> Single<Either<L, R>>.flatMapSuccess(mapper: (R) -> Observable<Either<L, T>>): Observable<Either<L, T>> =
    flatMapObservable { either ->
        when (either) {
            is Either.Success -> mapper(either.value)
            is Either.Failure -> Observable.just(either)
        }
    }

/** Subscribes on the io pool, for work whose result nobody waits for on the main thread. */
fun <T : Any> Single<T>.runInBackground(): Single<T> = subscribeOn(Schedulers.io())
