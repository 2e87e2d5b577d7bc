package it.ixdevex.centoottantasette.ui.login.business

import android.content.Context
import app.api.SmbAuthService
import helpers.flatMapWithTokenSaver
import app.helpers.toStateObservable
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apismb.toApiSmbEitherSingle
import app.session.LoginManager
import app.session.TokenSaver

internal class LoginAuthHandler(private val receiver: LoginBusinessViewModel) : (Context, String, String, Boolean) -> Unit {
    override operator fun invoke(ctx: Context, username: String, password: String, rememberMe: Boolean) {
        val login = receiver.loginManager
        // Set by loadUser's doOnSuccess before the next map reads it; stays User.EMPTY if loading
        // fails.
        var user: User = User.EMPTY

        val smbApiService = login.generalApi.smbRepository.value
        val credentials = SmbAuthService.clientCredentials

        val loginObservable = toApiSmbEitherSingle(
            smbApiService.requestToken(
                "ANDROID", "APPTIMMODEM 9.0.4", "password_no_mas",
                credentials.first, credentials.second, username, password
            )
        ).map { response -> LoginManager.toAuthTokenResult(response) }

        // The token is saved, honouring rememberMe, before the user loads; startWith sends Empty
        // first so the observer sees a reset before the result.
        loginObservable.flatMapWithTokenSaver(TokenSaver(login, rememberMe))
            .flatMap { authToken -> login.loadUser(authToken).doOnSuccess { loadedUser -> user = loadedUser } }
            .map { profile -> login.toLoginResult(profile, user) }
            .toStateObservable()
            .toObservable()
            .startWith(LoginManager.LoginResult.Empty)
            .subscribe { result ->
                receiver.loginStateObserver(ctx, result)
            }
    }
}
