package extensions

import functional.Either
import io.reactivex.Single
import it.ixdevex.centoottantasette.model.base.response.BaseResponse

/**
 * The response as an Either: the response's own verdict on success, the error as a Failure when
 * the call fails, so the subscriber never gets an error signal.
 */
fun <T : BaseResponse<R>, R> Single<T>.toEither(): Single<Either<Throwable, R>> =
    map { it.toEither() }.onErrorReturn { Either.Failure(it) }
