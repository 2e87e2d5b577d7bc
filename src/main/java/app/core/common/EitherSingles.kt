package app.core.common

import arrow.core.Either
import io.reactivex.Single

/**
 * Runs [mapper] on a right value and goes on with the Single it returns; a left is passed on as
 * it is, without calling [mapper].
 */
fun <L, R, T> Single<Either<L, R>>.flatMapRight(mapper: (R) -> Single<Either<L, T>>): Single<Either<L, T>> =
    flatMap { either -> either.fold({ Single.just(Either.left(it)) }, mapper) }
