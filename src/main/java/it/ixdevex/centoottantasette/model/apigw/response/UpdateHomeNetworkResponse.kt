/*
 * Maps the home network update reply to Success or Failure by its error code.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import functional.Either
import com.google.gson.annotations.SerializedName

class UpdateHomeNetworkResponse: BaseApiGwResponse<UpdateHomeNetworkResponse>() {

    @field:SerializedName("errorDescription")
    var errorDescription = ""

    override fun toEither(): Either<Throwable, UpdateHomeNetworkResponse>  = when {
        // Any code but "000" fails, including an empty one, and errorDescription goes into the
        // exception.
        errorCode != "000" -> Either.Failure(ApiGwException(errorCode, errorDescription))
        else -> Either.Success(this)
    }
}
