/*
 * Persists a token response and the remember-me choice, then returns the user-data fetch as the
 * next step of the chain.
 */
package app.session

import it.ixdevex.centoottantasette.model.apismb.response.GetTokenResponse
import it.ixdevex.centoottantasette.utils.Utils

class TokenSaver(
    val session: LoginManager,
    val rememberMe: Boolean,
) : Function1<Any, Any> {
    override fun invoke(t: Any): Any {
        val tokens = t as GetTokenResponse
        session.prefs.setUserAutologin(rememberMe)
        // The login type is always BUSINESS here.
        session.tokensProvider.saveTokens(tokens.accessToken, tokens.refreshToken, Utils.LoginType.BUSINESS)
        return session.generalApi.fetchUserData()
    }
}
