/*
 * Gives responses a shared errorCode and errorMessage and turns them into an Either, where an
 * empty errorCode means success.
 */
package it.ixdevex.centoottantasette.model.apismb

import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import functional.Either
import com.google.gson.annotations.SerializedName

abstract class BaseApiSmbResponse<R> : BaseResponse<R>() {

    @SerializedName("errorCode")
    var errorCode: String = ""

    @SerializedName("errorMessage")
    var errorMessage: String = ""

    @Suppress("UNCHECKED_CAST")
    override fun toEither(): Either<Throwable, R> {
        return if (errorCode.isEmpty())
            // This unchecked cast relies on each subclass using itself as R; otherwise a
            // ClassCastException appears only where the value is later used.
            Either.Success(this as R)
        else
            Either.Failure(ApiSmbException(errorCode, errorMessage))
    }
}
