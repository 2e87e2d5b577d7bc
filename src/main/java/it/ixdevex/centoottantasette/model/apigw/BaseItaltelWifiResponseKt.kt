@file:JvmName("BaseItaltelWifiResponseKt")

package it.ixdevex.centoottantasette.model.apigw

import com.google.gson.Gson
import io.reactivex.Single
import retrofit2.HttpException
import functional.Either

/**
 * Converte il Single di risultato dell'API in un Single di Either: la risposta in caso di successo,
 * l'errore in caso di fallimento.
 * Un esito diverso da "OK" diventa ApiGwException(errorCode, errorDesc); un errore HTTP diventa
 * ApiGwException con httpCode, errorCode ed errorMessage letti dal corpo della risposta; gli altri errori passano invariati.
 * Con strict=true anche un esito "OK" con errorCode diverso da "000" e "001" diventa un fallimento.
 */
fun <T : BaseItaltelWifiResponse<R>, R> Single<T>.toItaltelEitherSingle(strict: Boolean = true): Single<Either<Throwable, R>> {
    // Here strict defaults to true, unlike toEither's false, so an "OK" with a code other than
    // "000" or "001" fails unless the caller passes false.
    fun responseToEither(response: BaseItaltelWifiResponse<R>) = response.toEither(strict = strict)
    return this
            .map { responseToEither(it) }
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
}
