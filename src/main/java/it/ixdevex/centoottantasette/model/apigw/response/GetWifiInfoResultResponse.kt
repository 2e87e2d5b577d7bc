package it.ixdevex.centoottantasette.model.apigw.response

import app.helpers.DataUtils

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AgWifiInfoSync

import functional.Either
import functional.Either as a_2

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

class GetWifiInfoResultResponse : BaseApiGwResponse<GetWifiInfoResultResponse>() {
    @c_2("errorDescription")
    var errorDescription: String = ""

    @c_2("xmlDataResponse")
    var xmlDataResponse: String = ""

    @c_2("response")
    var response: String = ""

    /**
     * Has a side effect: xmlDataResponse may be overwritten, so later reads see the replaced
     * value.
     */
    override fun toEither(): a_2<Throwable, GetWifiInfoResultResponse> {
        // A non-empty response takes the place of xmlDataResponse
        if (!response.isNullOrEmpty()) {
            // Replaces xmlDataResponse even if it already held content.
            xmlDataResponse = response
        }

        // Successful only when the parsed XML carries a non-blank CLI
        return if (errorCode == "000" && DataUtils
            .parseEscapedXml(xmlDataResponse, AgWifiInfoSync::class)
            .cli
            ?.isNotBlank() == true
        ) {
            Either.Success(this)
        } else {
            Either.Failure(ApiGwException(errorCode, errorDescription))
        }
    }
}
