package it.ixdevex.centoottantasette.model.apigw

import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import functional.Either
import com.google.gson.annotations.SerializedName

/** Classe base per gli oggetti che contengono la risposta delle API-GW, che restituiscono oggetti JSON di successo o errore. */
abstract class BaseApiGwResponse<R> : BaseResponse<R>() {

    @SerializedName("errorCode") var errorCode: String = ""
    @SerializedName("errorMessage") var errorMessage: String = ""

    /**
     * Any non-empty errorCode is a failure; the unchecked cast needs each subclass to be its own
     * R.
     */
    override fun toEither(): Either<Throwable, R> = if (errorCode.isEmpty()) Either.Success(this as R) else Either.Failure(ApiGwException(errorCode, errorMessage))
}
