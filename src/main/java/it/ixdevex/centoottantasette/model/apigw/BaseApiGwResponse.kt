package it.ixdevex.centoottantasette.model.apigw

import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import s6.a_2
import com.google.gson.annotations.SerializedName

/** Classe base per gli oggetti che contengono la risposta delle API-GW, che restituiscono oggetti JSON di successo o errore. */
abstract class BaseApiGwResponse<R> : BaseResponse<R>() {

    @SerializedName("errorCode") var errorCode: String = ""
    @SerializedName("errorMessage") var errorMessage: String = ""

    /**
     * Any non-empty errorCode is a failure; the unchecked cast needs each subclass to be its own
     * R.
     */
    override fun toEither(): a_2<Throwable, R> = if (errorCode.isEmpty()) a_2.b_2(this as R) else a_2.a_3(ApiGwException(errorCode, errorMessage))
}
