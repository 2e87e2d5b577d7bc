package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse

import functional.Either
import functional.Either as a_2

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

class HomeNetworkRead : BaseApiGwResponse<HomeNetworkRead>() {
    @c_2("errorDescription")
    var errorDescription: String = ""

    @c_2("xmlDataResponse")
    var xmlDataResponse: String = ""

    override fun toEither(): a_2<Throwable, HomeNetworkRead> {
        // "031-303" is accepted even with empty XML. "000" with empty XML fails with an
        // ApiGwException carrying "000".
        return if ((errorCode == "000" && xmlDataResponse.isNotEmpty())
            || errorCode == "031-303"
        ) {
            Either.Success(this)
        } else {
            Either.Failure(ApiGwException(errorCode, errorDescription))
        }
    }
}
