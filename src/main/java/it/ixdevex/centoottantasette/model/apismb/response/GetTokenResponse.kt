/*
 * Carries the token endpoint's reply, mapped from JSON by the Gson names; any key that is absent
 * leaves its field at an empty or zero default.
 */
package it.ixdevex.centoottantasette.model.apismb.response

import it.ixdevex.centoottantasette.model.apismb.BaseApiSmbResponse
import org.simpleframework.xml.Root
import com.google.gson.annotations.SerializedName

@Root(name = "", strict = false)
class GetTokenResponse : BaseApiSmbResponse<GetTokenResponse>() {
	/**
	 * Token lifetime as the server sends it; outside code can only read it, while Gson fills it by
	 * reflection.
	 */
	@SerializedName("expires_in")
	var expiresIn: Int=0
		private set

	@SerializedName("access_token")
	val accessToken: String=""

	@SerializedName("token_type")
	val tokenType: String=""

	@SerializedName("refresh_token")
	val refreshToken: String=""

	@SerializedName("scope")
	val scope: String=""
}
