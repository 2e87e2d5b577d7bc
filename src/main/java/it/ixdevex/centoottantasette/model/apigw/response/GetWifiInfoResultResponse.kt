/*
 * Holds an XML payload and decides success by parsing it into AgWifiInfoSync. toEither may
 * overwrite xmlDataResponse, so after the call that field holds whichever text was checked.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import app.helpers.DataUtils

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import it.ixdevex.centoottantasette.server.response.modem.model.AgWifiInfoSync

import functional.Either

import com.google.gson.annotations.SerializedName

class GetWifiInfoResultResponse : BaseApiGwResponse<GetWifiInfoResultResponse>() {
    @SerializedName("errorDescription")
    var errorDescription: String = ""

    @SerializedName("xmlDataResponse")
    var xmlDataResponse: String = ""

    @SerializedName("response")
    var response: String = ""

    /**
     * The swap happens before parsing, so response wins when both fields are set. For example,
     * errorCode "000" with XML whose cli is blank or absent still gives Failure.
     */
    override fun toEither(): Either<Throwable, GetWifiInfoResultResponse> {
        // A non-empty response takes the place of xmlDataResponse
        if (!response.isNullOrEmpty()) {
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
            // The code can still be "000" here when the failure came from the cli check.
            Either.Failure(ApiGwException(errorCode, errorDescription))
        }
    }
}
