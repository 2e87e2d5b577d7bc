@file:JvmName("BaseApiGwResponseKt")

package it.ixdevex.centoottantasette.model.apigw

import com.google.gson.Gson
import io.reactivex.Single
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import retrofit2.HttpException
import functional.Either

/**
 * Converte il Single di risultato dell'API in un Single di Either: la risposta in caso di successo,
 * l'errore in caso di fallimento (un errore HTTP diventa ApiGwException).
 */
fun <T : BaseResponse<R>, R> Single<T>.toApiGwEitherSingle(): Single<Either<Throwable, R>> = this
        .map { it.toEither() }
        .onErrorReturn { e ->
            // un HttpException viene convertito in ApiGwException, gli altri errori passano invariati
            if (e is HttpException) {
                runCatching {
                    // The error body can be read only once and string() may throw; runCatching
                    // routes that to the fallback below.
                    val error = e.response()?.errorBody()?.string()
                    error ?: ""
                }
                // esegue il parsing del corpo dell'errore (se possibile)
                        .mapCatching { Gson().fromJson(it, ErrorResponse::class.java) }
                        // converte l'errore in ApiGwException; un corpo vuoto dà codice e messaggio vuoti
                        .map { ApiGwException(it?.errorCode ?: "", it?.errorMessage ?: "", e.code()) }
                        .fold(
                                onSuccess = { Either.Failure(it) },
                                onFailure = { Either.Failure(ApiGwException(code = "", httpCode = e.code())) }
                        )
            } else Either.Failure(e)
        }
