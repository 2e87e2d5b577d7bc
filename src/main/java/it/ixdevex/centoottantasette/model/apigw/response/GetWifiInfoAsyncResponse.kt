package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse

import s6.a_2

import ud.c_2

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
            a_2.b_2(this)
        } else {
            a_2.a_3(ApiGwException(errorCode, errorDescription))
        }
    }
}
