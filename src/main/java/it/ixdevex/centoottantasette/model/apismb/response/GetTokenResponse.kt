package it.ixdevex.centoottantasette.model.apismb.response

import it.ixdevex.centoottantasette.model.apismb.BaseApiSmbResponse
import org.simpleframework.xml.Root
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

@Root(name = "", strict = false)
class GetTokenResponse : BaseApiSmbResponse<GetTokenResponse>() {
	/**
	 * Only written during deserialization; stays 0 when expires_in is absent.
	 */
	@JsonField("expires_in")
	var expiresIn: Int=0
		private set

	@JsonField("access_token")
	val accessToken: String=""

	@JsonField("token_type")
	val tokenType: String=""

	@JsonField("refresh_token")
	val refreshToken: String=""

	@JsonField("scope")
	val scope: String=""
}
