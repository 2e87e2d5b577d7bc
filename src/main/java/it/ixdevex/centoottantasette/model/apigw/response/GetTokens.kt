package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

class GetTokens : BaseApiGwResponse<GetTokens>() {
    @c_2("access_token")
    var accessToken: String = ""

    @c_2("token_type")
    var tokenType: String = ""

    /**
     * Kept as the raw string, so callers must parse it before doing any time arithmetic.
     */
    @c_2("expires_in")
    var expiresIn: String = ""

    @c_2("refresh_token")
    var refreshToken: String = ""

    @c_2("scope")
    var scope: String = ""
}
