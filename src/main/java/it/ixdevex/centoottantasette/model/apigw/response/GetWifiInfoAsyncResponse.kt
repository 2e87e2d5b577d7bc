package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse

import s6.a_2

import com.google.gson.annotations.SerializedName

class GetWifiInfoAsyncResponse : BaseApiGwResponse<GetWifiInfoAsyncResponse>() {
    @SerializedName("errorDescription")
    var errorDescription: String = ""

    @SerializedName("operationId")
    var operationId: String = ""

    @SerializedName("response")
    var response: String = ""

    /**
     * Only errorCode "000" counts as success. Any other code becomes an ApiGwException carrying
     * errorCode and errorDescription.
     */
    override fun toEither(): a_2<Throwable, GetWifiInfoAsyncResponse> {
        return if (errorCode == "000") {
            a_2.b_2(this)
        } else {
            a_2.a_3(ApiGwException(errorCode, errorDescription))
        }
    }
}
