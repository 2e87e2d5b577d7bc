package it.ixdevex.centoottantasette.data.repository

import app.api.GatewayApi
import app.api.ScopedProvider
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import javax.inject.Inject
import javax.inject.Singleton
import app.core.common.data.repository.BaseRepository
import app.preferences.UserPreferences
import app.dispatch2.ModemStateStore
import app.api.GwApiProvider
import functional.Either
import io.reactivex.Single
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.response.GetTokens
import it.ixdevex.centoottantasette.utils.Utils

/**
 * Single shared instance; request paths and fixed fields for the gateway API are kept here.
 */
@Singleton
class GwRepository @Inject constructor(
    private val apiProvider: ScopedProvider<GatewayApi>,
    val prefs: UserPreferences
) : BaseRepository<GatewayApi>(apiProvider) {

    /**
     * The line number becomes the last path segment of the request.
     */
    fun getActiveConsumerOffer(lineNumber: String) =
        api.getActiveConsumerOffer("api/pat/clientData/consumer/$lineNumber").toApiGwEitherSingle()

    /**
     * Username and device fields are read from ModemStateStore on every call.
     */
    fun getLink(token: String?, selectedLine: String) = api.getLink(
        "auth/getLink",
        token.orEmpty(),
        selectedLine,
        "YOUR_APP_ID",
        "YOUR_CLIENT_ID",
        ModemStateStore.userState.get().userName,
        "Example App",
        "Android",
        "9.0.4",
        ModemStateStore.userDeviceState.get().osVersion,
        ModemStateStore.userDeviceState.get().deviceModel
    ).toApiGwEitherSingle()

    /** The single sign-on link of [clientName] for [selectedLine]: the gateway's getLink. */
    fun getSsoLink(clientName: String, selectedLine: String) = getLink(clientName, selectedLine)

    fun registerPushNotification() = api
        .refreshPushLogin(
            "api/push/notification/registration",
            ModemStateStore.userDeviceState.get()
        )
        .toApiGwEitherSingle()

    /**
     * A new token pair for the stored refresh token: the refresh grant that GwApiProvider's 401
     * interceptor sends, asked for ahead of a call. The new pair is saved as a consumer login, as
     * the interceptor saves it. Without a consumer refresh token the single fails at once.
     */
    fun refreshToken(): Single<Either<Throwable, GetTokens>> {
        val tokens = (apiProvider as GwApiProvider).tokensProvider
        // As in the interceptor, only a non-business login with a refresh token is refreshed.
        if (tokens.refreshToken.isEmpty() || app.helpers.DataUtils.toLoginType(tokens.loginType).isBusiness) {
            return Single.just(Either.Failure(IllegalStateException("no consumer refresh token")))
        }
        val urls = ModemStateStore.configState.get().configUrls
        return api.refreshTokens(
            "auth/oauth/v2/token",
            tokens.refreshToken,
            "refresh_token",
            urls.webAuthRedirectUrl(),
            GwApiProvider.clientCredentials.first,
            GwApiProvider.clientCredentials.second,
            "application/x-www-form-urlencoded"
        ).toApiGwEitherSingle().doOnSuccess { result ->
            if (result is Either.Success) {
                tokens.saveTokens(result.value.accessToken, result.value.refreshToken, Utils.LoginType.CONSUMER)
            }
        }
    }

    /**
     * The signed-in user's fixed lines, from the gateway's consistencies (as the login reads them);
     * the stored user gets them. Unless [force], a stored user who already has lines is handed
     * back without a call.
     */
    fun getLines(force: Boolean): Single<Either<Throwable, User>> {
        val user = ModemStateStore.userState.get()
        if (!force && user.lines.isNotEmpty()) return Single.just(Either.Success(user))
        return api.getConsistencies("/api/pat/consistencies").toApiGwEitherSingle().map { result ->
            when (result) {
                is Either.Success -> {
                    val updated = User.run { user.copy(lines = mutableListOf()).updateProfileLines(result.value) }
                    // A line already held keeps what the login learnt of it (the offer's or the business lines' type).
                    updated.lines.replaceAll { line -> user.lines.firstOrNull { it.fullNumber == line.fullNumber } ?: line }
                    updated.isLoggedIn = user.isLoggedIn
                    ModemStateStore.userState.set(updated)
                    Either.Success(updated)
                }
                is Either.Failure -> result
            }
        }
    }

    /** The tickets of the line [cli] (its MSISDN), as the gateway lists them. */
    fun getTicketList(cli: String) = api.getTicketList("api/ticketmgm/$cli/listaticket")

    object PushRegistrationException : Exception()
    object PushLoginException : Exception()

    companion object {
        // Left-pads to 12 characters, e.g. "12345" becomes "000000012345".
        fun String.padWithLeadingZeros(): String {
            // Longer inputs return unchanged; repeat would throw on a negative count.
            if (this.length > 12)
                return this
            val zerosNeeded = 12 - this.length
            return "${"0".repeat(zerosNeeded)}$this"
        }

        /** The static form that the callers use (a line number, or none, as a 12-character id). */
        @JvmStatic
        @JvmName("padCli")
        fun padWithLeadingZeros(cli: String?): String = cli.orEmpty().padWithLeadingZeros()
    }
}
