/*
 * Wraps a gateway reply that has an XML payload and an error description, and maps it to success
 * or failure in toEither.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse

import functional.Either

import com.google.gson.annotations.SerializedName

class HomeNetworkRead : BaseApiGwResponse<HomeNetworkRead>() {
    @SerializedName("errorDescription")
    var errorDescription: String = ""

    @SerializedName("xmlDataResponse")
    var xmlDataResponse: String = ""

    /**
     * Success needs code "000" with a non-empty xmlDataResponse, or code "031-303" whatever the
     * payload. Code "000" with empty XML fails.
     */
    override fun toEither(): Either<Throwable, HomeNetworkRead> {
        return if ((errorCode == "000" && xmlDataResponse.isNotEmpty())
            || errorCode == "031-303"
        ) {
            Either.Success(this)
        } else {
            Either.Failure(ApiGwException(errorCode, errorDescription))
        }
    }
}
