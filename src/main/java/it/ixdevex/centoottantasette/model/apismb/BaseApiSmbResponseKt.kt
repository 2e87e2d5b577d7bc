/*
 * Turns a Single of responses into a Single of Either, so stream errors become Failure values
 * instead of ending the stream with onError.
 */
package it.ixdevex.centoottantasette.model.apismb

import io.reactivex.Single
import com.google.gson.Gson
import it.ixdevex.centoottantasette.model.apigw.ErrorResponse
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import retrofit2.HttpException
import functional.Either

fun <T, R> Single<T>.toApiSmbEitherSingle(): Single<Either<Throwable, R>> where T : BaseResponse<R> =
    map {
        // Errors reported inside the body are handled by the response's own toEither.
        it.toEither()
    }.onErrorReturn { e ->
        // HTTP errors carry the gateway error code and message in their JSON body
        if (e is HttpException) {
            // An absent body becomes an empty string, which Gson parses to null; that case and
            // malformed JSON both give an empty code and description with the real HTTP status.
            runCatching {
                Gson().fromJson(
                    e.response()?.errorBody()?.string() ?: "",
                    ErrorResponse::class.java
                )
            }.fold(
                onSuccess = {
                    Either.Failure(ApiSmbException(code = it?.errorCode ?: "", desc = it?.errorMessage ?: "", httpCode = e.code()))
                },
                onFailure = {
                    Either.Failure(ApiSmbException(code = "", desc = "", httpCode = e.code()))
                }
            )
        }
        else Either.Failure(e)
    }
