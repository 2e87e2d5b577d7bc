/*
 * Holds the token reply that Gson fills from access_token, token_type, expires_in, refresh_token
 * and scope. Every field defaults to "".
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse

import com.google.gson.annotations.SerializedName

class GetTokens : BaseApiGwResponse<GetTokens>() {
    @SerializedName("access_token")
    var accessToken: String = ""

    @SerializedName("token_type")
    var tokenType: String = ""

    /**
     * Kept as text, so a caller must parse it to get a number.
     */
    @SerializedName("expires_in")
    var expiresIn: String = ""

    @SerializedName("refresh_token")
    var refreshToken: String = ""

    @SerializedName("scope")
    var scope: String = ""
}
