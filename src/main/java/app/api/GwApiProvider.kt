/*
 * Builds the one Retrofit client for the API gateway and runs the session token flow inside OkHttp
 * interceptors. At construction the base URL comes from the Config held in ModemStateStore. Each
 * request passes LoggingInterceptor and TokenRefreshInterceptor first, then HeaderInterceptor at
 * network level, which reads the current access token from the shared TokenStore. When a call
 * returns 401, TokenRefreshInterceptor gets new tokens through refreshToken, saves them in that
 * same TokenStore and sends the call again, so the retry carries the new bearer token.
 */
package app.api

import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import app.net.interceptor.LoggingInterceptor
import app.preferences.UserPreferences
import app.tls.CertPinner
import app.tracking.TrackInfo
import app.util.ComponentFactory.trackError
import com.google.gson.Gson
import it.ixdevex.centoottantasette.model.apigw.response.GetTokens
import it.ixdevex.centoottantasette.model.apismb.ErrorResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.utils.Result2
import it.ixdevex.centoottantasette.utils.Utils
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The client is built in init, so construction throws if configState does not hold a Config,
 * because the cast in initApi fails; the interceptors share tokensProvider and clientCredentials
 * with refreshToken.
 */
@Singleton
class GwApiProvider @Inject constructor(
    val tokensProvider: TokenStore,
    prefs: UserPreferences,
) : Provider2, ScopedProvider<GatewayApi> {

    /**
     * Assigned once from init, and both get accessors return this same instance.
     */
    lateinit var api: GatewayApi

    init {
        initApi()
    }

    /**
     * Untyped view of the client for Provider2 callers, who must cast it to GatewayApi.
     */
    override val get: Any
        get() = api

    /** The same client, typed, for the repositories that take a ScopedProvider. */
    override fun get(): GatewayApi = api

    private fun initApi() {
        timber.log.Timber.d("init GwApiProvider")
        // The Config is read only once here, so later changes to configState do not move this
        // client's base URL.
        val cUrls = (ModemStateStore.configState.get() as Config).configUrls

        val url = cUrls.apiGw()
        val retrofitBuilder = Retrofit.Builder().baseUrl(url)

        val clientBuilder = OkHttpClient.Builder()
        .run {
            // 45-second timeouts
            connectTimeout(45, TimeUnit.SECONDS)
            readTimeout(45, TimeUnit.SECONDS)
            addInterceptor(LoggingInterceptor())
            // Application interceptors run in the order they are added, and HeaderInterceptor, as
            // a network interceptor, runs after both of them on every request actually sent,
            // including the refresh call and the retry made by TokenRefreshInterceptor.
            addNetworkInterceptor(HeaderInterceptor())
            addInterceptor(TokenRefreshInterceptor())
        }

        // Certificate Pinning
        val (certificate_pinning, pinnerBuilder) = CertPinner.PinnerBuilder.buildPinner(url)
        // buildPinner decides whether pinning applies to this URL, and the pinner is attached only
        // when its flag is true.
        if(certificate_pinning) clientBuilder.certificatePinner(pinnerBuilder.build())

        // RxJava2CallAdapterFactory lets GatewayApi methods return Rx types, and Gson maps JSON
        // bodies to the models.
        val retrofit: Retrofit = retrofitBuilder
            .client(clientBuilder.build())
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
            .addConverterFactory(
                GsonConverterFactory.create(
                    Gson()
                )
            )
            .build()

        api = retrofit.create(GatewayApi::class.java)
    }

    /**
     * Stamps the gateway headers at network level, after TokenRefreshInterceptor, so a retried
     * call gets the access token as it stands after a refresh.
     */
    private inner class HeaderInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val newRequest = request.newBuilder()

            val token = tokensProvider
            val clientCred = clientCredentials

            val prefix = "00000082"
            val timestamp = System.currentTimeMillis() / 1000 / 60
            val suffix = DataUtils.randomInRange(IntRange(1, 99999999))
            // Example: the prefix, a minute count such as 29000000 and suffix 42 give
            // 000000822900000042, 18 characters; suffix 12345678 gives exactly 24, and take(24)
            // trims only past that length. The same value fills the four ID headers below.
            val sessionID = "${prefix}${timestamp}${suffix}".take(24)
            // Date and time come from two separate clock reads, and Locale.US keeps the digits
            // independent of the device locale.
            val interactionDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis()))
            val interactionTime = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date(System.currentTimeMillis()))

            // encodedPath starts with a slash, so drop(1) turns /api/loginTimModem into
            // api/loginTimModem; the match is exact, so these paths skip the bearer token only
            // when the base URL has no path of its own.
            if (!listOf("api/loginTimModem", "auth/oauth/v2/token").contains(request.url.encodedPath.drop(1))) {
                newRequest.addHeader("Authorization", "Bearer ${token.accessToken}")
                timber.log.Timber.d("Authorization: Bearer ***")
            }

            val headers = mapOf(
                "SessionID" to sessionID,
                "BusinessID" to sessionID,
                "MessageID" to sessionID,
                "TransactionID" to sessionID,

                "Channel" to "APPEXAMPLEMODEM",
                "SourceSystem" to "APP",
                "InteractionDate-Date" to interactionDate,
                "InteractionDate-Time" to interactionTime,

                "DeviceType" to "ANDROID",
                "ClientVersion" to "9.0.4"
            )
            headers.forEach {
                // The token endpoint gets none of these headers and every other path gets all of
                // them, while the log line still runs for each header on every request.
                if (!listOf("auth/oauth/v2/token").contains(request.url.encodedPath.drop(1))) {
                    newRequest.addHeader(it.key, it.value)
                }
                timber.log.Timber.d("${it.key}: ${it.value}")
            }

            return chain.proceed(newRequest.build())
        }
    }

    /**
     * Retries a call once after a 401 by refreshing the tokens, but only for non-business logins
     * that hold a refresh token; if the refresh fails it clears the TokenStore and returns the
     * original 401.
     */
    private inner class TokenRefreshInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val token = tokensProvider
            val request = chain.request()
            val response = chain.proceed(request)

            try {
                // Only non-business logins refresh the token
                if (response.code == 401 && token.refreshToken.isNotEmpty() && !DataUtils.toLoginType(token.loginType).isBusiness) {
                    var refreshed: Response? = null
                    try {
                        // The 401 body is copied into memory before close() releases the response,
                        // so it can still be handed back to the caller later.
                        val unauthorizedBody = response.body?.let { it.string().toResponseBody(it.contentType()) }
                        response.close()
                        // newBuilder copies status and headers from the closed response, and the
                        // buffered copy replaces its body.
                        val unauthorized = response.newBuilder().body(unauthorizedBody).build()

                        // chain.proceed sends the refresh through the rest of the chain, including
                        // HeaderInterceptor; refreshed keeps that response so it can be closed
                        // before the retry.
                        val resRefresh = refreshToken(this@GwApiProvider, request, chain)
                        refreshed = resRefresh

                        // A 200 whose body Gson can read saves both new tokens as CONSUMER and
                        // then falls through to the retry below.
                        if (resRefresh.code == 200) {
                            val refreshBody = resRefresh.body?.string()
                            val respGetTokens = runCatching {
                                Gson().fromJson(
                                    refreshBody,
                                    GetTokens::class.java
                                )
                            }
                            respGetTokens.onSuccess { tokens ->
                                token.saveTokens(
                                    access = tokens.accessToken,
                                    refresh = tokens.refreshToken,
                                    loginType = Utils.LoginType.CONSUMER
                                )
                            }

                            // A 200 whose body does not parse as GetTokens counts as a failed
                            // refresh: the tokens are dropped, the body is tried as ErrorResponse
                            // for tracking, and the buffered 401 is returned with no retry.
                            if (respGetTokens.exceptionOrNull() != null) {
                                token.clear()

                                val errorResult: Result2<ErrorResponse> = try {
                                    Result2.Success(
                                        Gson().fromJson(
                                            refreshBody,
                                            ErrorResponse::class.java
                                        )
                                    )
                                } catch (e: Exception) {
                                    Result2.Failure(e)
                                }
                                val errorRespRefresh = errorResult.getOrDefault(ErrorResponse())

                                TrackInfo(
                                    "187:Login:Errore TokenFly", "Utils", "Login", 16,
                                    "Errore:" + "ExampleApp"
                                )
                                    .run {
                                        // The tracked error carries the gateway errorCode when the
                                        // body had one, and a generic error otherwise.
                                        if (errorRespRefresh.errorCode.isNotEmpty()) {
                                            setErrorInfoWithValue(
                                                Const.ErrorInfo.Service.TOKEN_FLY,
                                                Const.ErrorInfo.Error.ERROR_CODE, errorRespRefresh.errorCode
                                            )
                                        } else setErrorInfo(
                                            Const.ErrorInfo.Service.TOKEN_FLY,
                                            Const.ErrorInfo.Error.ERROR
                                        )

                                        trackError(this)
                                    }
                                return unauthorized
                            }
                        } else {
                            // For any status other than 200, the body is read as ErrorResponse
                            // only for tracking; a parse failure becomes Result2.Failure instead
                            // of leaving this branch.
                            val errorResult: Result2<ErrorResponse> = try {
                                Result2.Success(
                                    Gson().fromJson(
                                        resRefresh.body!!.string(),
                                        ErrorResponse::class.java
                                    )
                                )
                            } catch (e: Exception) {
                                Result2.Failure(e)
                            }
                            val errorRespRefresh = errorResult.getOrDefault(ErrorResponse())

                            TrackInfo(
                                "187:Login:Errore TokenFly", "Utils", "Login", 16,
                                "Errore:" + "ExampleApp"
                            )
                                .run {
                                    // Tracking prefers the gateway errorCode and otherwise records
                                    // the refresh status as text, for example 400 as "400".
                                    if (errorRespRefresh.errorCode.isNotEmpty()) {
                                        setErrorInfoWithValue(
                                            Const.ErrorInfo.Service.TOKEN_FLY,
                                            Const.ErrorInfo.Error.ERROR_CODE, errorRespRefresh.errorCode
                                        )
                                    } else if (resRefresh.code < Int.MAX_VALUE) {
                                        setErrorInfoWithValue(
                                            Const.ErrorInfo.Service.TOKEN_FLY,
                                            Const.ErrorInfo.Error.HTTP_STATUS, resRefresh.code.toString()
                                        )
                                    } else setErrorInfo(
                                        Const.ErrorInfo.Service.TOKEN_FLY,
                                        Const.ErrorInfo.Error.ERROR
                                    )

                                    trackError(this)
                                }
                            // Tokens are cleared after tracking, then the buffered 401 goes back
                            // with no retry.
                            token.clear()
                            return unauthorized
                        }
                    } catch (e: JSONException) {
                        // A JSONException is tracked and logged, then control falls through to the
                        // retry with whatever tokens the store still holds.
                        TrackInfo(
                            "187:Login:Errore TokenFly", "Utils", "Login", 16,
                            "Errore:" + "ExampleApp"
                        )
                            .run {
                                setErrorInfo(
                                    Const.ErrorInfo.Service.TOKEN_FLY,
                                    Const.ErrorInfo.Error.ERROR
                                )
                                trackError(this)
                            }
                        timber.log.Timber.e(e)
                    }

                    // return repeat
                    refreshed?.close()
                    // Reached after a saved refresh or a JSONException: the refresh response is
                    // closed first, then the original request is sent once more and its result is
                    // returned as it is, even if it is another 401.
                    return chain.proceed(request) // repeat
                }
            } catch (e: Exception) {
                // Any other failure is logged and rethrown as an IOException.
                timber.log.Timber.e(e)
                // Other failures are wrapped so the call fails with IOException, the type OkHttp's
                // Call.execute declares.
                throw if (e is IOException) e else IOException(e)
            }

            // Any other status, or a 401 with no refresh token or from a business login, passes
            // through unchanged.
            return response
        }
    }

    /**
     * Turns the failed request into the token call: newBuilder keeps the headers already on it,
     * and method, URL and Content-Type are replaced.
     */
    private fun refreshToken(
        provider: GwApiProvider,
        request: Request,
        chain: Interceptor.Chain
    ): Response {
        // Config is read again on each refresh, so the token URL follows the current apiGw value.
        val cUrls = (ModemStateStore.configState.get() as Config).configUrls

        val newRequest = request.newBuilder().apply {
            method("POST", "".toRequestBody())
            // Every parameter goes in the query string and the body stays empty.
            url("${cUrls.apiGw()}/auth/oauth/v2/token" +
                    "?refresh_token=${provider.tokensProvider.refreshToken}" +
                    "&grant_type=refresh_token" +
                    "&redirect_uri=${cUrls.webAuthRedirectUrl()}" +
                    "&client_id=${clientCredentials.first}" +
                    "&client_secret=${clientCredentials.second}")
            addHeader("Content-Type", "application/x-www-form-urlencoded")
        }
        return chain.proceed(newRequest.build())
    }

    companion object {

        /**
         * Sent as client_id and client_secret on every refresh in refreshToken.
         */
        val clientCredentials: Pair<String, String> = Pair("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")
    }
}
