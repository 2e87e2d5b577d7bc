/*
 * Parses an access-token reply and adds a status check on top of the base toEither.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import functional.Either
import com.google.gson.annotations.SerializedName

class DcaToAccessTokenResponse : BaseApiGwResponse<DcaToAccessTokenResponse>() {

    @SerializedName("status")
    var status: String = ""

    @SerializedName("access_token")
    var access_token: String = ""

    override fun toEither(): Either<Throwable, DcaToAccessTokenResponse>
    {
        // A base failure is returned unchanged. Otherwise status must be exactly OK, and any other
        // value gives a Failure carrying the status text, so KO gives ApiGwException(KO).
        val eth = super.toEither()
        if (eth !is Either.Failure) {
            return when {
                status == "OK" ->
                    eth
                else ->
                    Either.Failure(ApiGwException(status))
            }
        }
        return eth
    }
}
