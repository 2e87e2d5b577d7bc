/*
 * Carries an operationId, a response text and an errorDescription from the gateway reply. toEither
 * decides success from errorCode alone.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse

import functional.Either

import com.google.gson.annotations.SerializedName

class GetWifiInfoAsyncResponse : BaseApiGwResponse<GetWifiInfoAsyncResponse>() {
    @SerializedName("errorDescription")
    var errorDescription: String = ""

    @SerializedName("operationId")
    var operationId: String = ""

    @SerializedName("response")
    var response: String = ""

    /**
     * Only errorCode "000" gives Success. Any other code becomes an ApiGwException carrying
     * errorCode and errorDescription.
     */
    override fun toEither(): Either<Throwable, GetWifiInfoAsyncResponse> {
        return if (errorCode == "000") {
            Either.Success(this)
        } else {
            Either.Failure(ApiGwException(errorCode, errorDescription))
        }
    }
}
