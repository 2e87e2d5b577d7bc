/*
 * Holds the request bodies for getting an access token: GetTokenRequest sends user credentials
 * with a password-type grant under form field keys, while RefreshTokenRequest sends a refresh
 * token under Gson JSON names; both take their default client id and secret from the first and
 * second parts of SmbAuthService.clientCredentials.
 */
package it.ixdevex.centoottantasette.model.apismb.request

import java.net.URLDecoder
import ms.FieldKey
import org.simpleframework.xml.core.Commit
import app.api.SmbAuthService
import com.google.gson.annotations.SerializedName

object SmbTokenRequests {
	data class GetTokenRequest(
		@FieldKey("grant_type")
		var grantType: String = "password_no_mas",

		@FieldKey("client_id")
		var clientId: String = SmbAuthService.clientCredentials.first,

		@FieldKey("client_secret")
		var clientSecret: String = SmbAuthService.clientCredentials.second,

		@FieldKey("username")
		var username: String,

		@FieldKey("password")
		var password: String,
	){
		/**
		 * Simple XML runs this once the object has been read, replacing username and password with
		 * their UTF-8 URL-decoded form, so %40 becomes @ and + becomes a space.
		 */
		@Commit
		fun build() {
			username=URLDecoder.decode(username,"UTF-8")
			password=URLDecoder.decode(password,"UTF-8")
		}
	}

	data class RefreshTokenRequest(
		@SerializedName("grant_type")
		var grantType: String = "refresh_token",

		@SerializedName("client_id")
		var client_id: String = SmbAuthService.clientCredentials.first,

		@SerializedName("client_secret")
		var client_secret: String = SmbAuthService.clientCredentials.second,

		@SerializedName("refresh_token")
		var refreshToken: String,
	)
}
