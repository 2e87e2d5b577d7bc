package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse

import functional.Either
import functional.Either as a_2

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

class GetWifiInfoAsyncResponse : BaseApiGwResponse<GetWifiInfoAsyncResponse>() {
    @c_2("errorDescription")
    var errorDescription: String = ""

    @c_2("operationId")
    var operationId: String = ""

    @c_2("response")
    var response: String = ""

    /**
     * Only errorCode "000" counts as success. Any other code becomes an ApiGwException carrying
     * errorCode and errorDescription.
     */
    override fun toEither(): a_2<Throwable, GetWifiInfoAsyncResponse> {
        return if (errorCode == "000") {
            Either.Success(this)
        } else {
            Either.Failure(ApiGwException(errorCode, errorDescription))
        }
    }
}
