/*
 * Builds the Retrofit client for GatewayService and serves it through ScopedProvider. Every call
 * passes through the interceptors in order. HeaderInterceptor adds tracing headers and the bearer
 * token from TokenStore. TokenErrorInterceptor handles a 403 that carries certain error codes: it
 * refreshes the token with refreshToken on the same chain, stores the new tokens and retries the
 * call once. TokenStore is the shared state: this code reads accessToken and refreshToken from it,
 * and saves or clears them after a refresh. The base URL and the pinning setup come from the
 * config held in ModemStateStore, which must already be loaded when this class is constructed.
 */
package app.api

import it.ixdevex.centoottantasette.model.apismb.ErrorResponse
import it.ixdevex.centoottantasette.model.apismb.TokenErrorResponse
import it.ixdevex.centoottantasette.model.apismb.response.GetTokenResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.utils.Utils
import it.ixdevex.centoottantasette.utils.Result2
import app.dispatch2.ModemStateStore
import app.tracking.TrackInfo
import app.util.ComponentFactory
import app.preferences.UserPreferences
import app.tls.CertPinner
import app.net.interceptor.LoggingInterceptor
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONException

@Singleton
class SmbAuthService @Inject constructor(val tokenStore: TokenStore, prefs: UserPreferences) : ScopedProvider<GatewayService> {

    /**
     * Assigned by initApi during construction. Calling initApi again replaces it, and any caller
     * that kept the old instance goes on using the old client.
     */
    lateinit var api: GatewayService

    init {
        initApi()
    }

    override fun get() = api

    fun initApi() {
        // The cast throws if configState holds anything other than a Config, including null, so
        // construction fails in that case.
        val config = ModemStateStore.configState.get() as Config

        val baseUrl = config.configUrls.apiGwBu()

        val builder =
            Retrofit.Builder()
        builder.baseUrl(baseUrl)

        val clientBuilder =
            OkHttpClient.Builder()
        // Connect and read each get 45 seconds. No write timeout is set, so OkHttp's default
        // applies.
        clientBuilder.connectTimeout(45, TimeUnit.SECONDS)
        clientBuilder.readTimeout(45, TimeUnit.SECONDS)

        // interceptors
        clientBuilder.addInterceptor(LoggingInterceptor())
        // Application interceptors run in the order they are added. HeaderInterceptor therefore
        // has already set Authorization and the tracing headers before TokenErrorInterceptor sees
        // the request. The refresh and retry calls that TokenErrorInterceptor makes proceed from
        // its own position, so HeaderInterceptor does not run for them again.
        clientBuilder.addInterceptor(HeaderInterceptor())
        clientBuilder.addInterceptor(TokenErrorInterceptor())

        // cert pinning
        CertPinner.PinnerBuilder.buildPinner(baseUrl).let { (ok, builder) ->
            if (ok)
                clientBuilder.certificatePinner(builder.build())
        }

        builder.client(clientBuilder.build())
        // The RxJava2 adapter lets GatewayService methods return Rx types, and Gson converts the
        // request and response bodies.
        builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
        builder.addConverterFactory(GsonConverterFactory.create(Gson()))

        api = builder.build().create(GatewayService::class.java)
    }

    /**
     * Turns a 403 caused by an expired or invalid token into one refresh followed by one retry.
     * Every other outcome returns a response without retrying.
     */
    inner class TokenErrorInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var result = chain.proceed(request)

            // drop(1) strips the leading slash so the path can match "auth/oauth/v2/token"
            // exactly. Calls to the token endpoint are passed back untouched and never trigger a
            // refresh.
            val path = request.url.encodedPath.drop(1)
            if (listOf("auth/oauth/v2/token").contains(path))
                return result

            val httpCode = try {
                result.code
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                return result
            }

            val content = result.body

            // Only a 403 can lead to a refresh; every other status code passes through unchanged.
            if (httpCode != 403)
                return result

            val refreshTokenLength = try {
                tokenStore.refreshToken.length
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                return result
            }
            // With an empty refresh token there is nothing to refresh, so the 403 is returned as
            // is.
            if (refreshTokenLength <= 0) return result

            val gs = Gson()
            try {
                // the body can be consumed only once
                val contentText = content!!.string()
                // Rebuilds the response with the buffered text so that its body can still be read
                // after this step. If the body is null, the !! throws and the outer catch returns
                // the original response.
                result = result.newBuilder().body(contentText.toResponseBody(content.contentType())).build()
                // Reads the code from the nested errorManagement object first. If that code is
                // empty, it parses the text again as a flat ErrorResponse. A parse error makes
                // errorCode a failure.
                val errorCode = runCatching {
                    val errorResponse = gs.fromJson(
                        contentText,
                        TypeToken.get(TokenErrorResponse::class.java))
                    var code = errorResponse.errorManagement.errorCode

                    timber.log.Timber.w("token error: ${errorResponse.errorManagement.errorCode}: ${errorResponse.errorManagement.errorMessage}")
                    if (code.isEmpty()) {
                        val errorResponseInvalidToken = gs.fromJson(
                            contentText,
                            TypeToken.get(ErrorResponse::class.java))

                        timber.log.Timber.w("token error: ${errorResponseInvalidToken.errorCode}: ${errorResponseInvalidToken.errorMessage}")
                        code = errorResponseInvalidToken.errorCode
                    }
                    code
                }

                // These returns are non-local because onSuccess is inline, so they leave
                // intercept. A refresh goes ahead only when the code contains GWBUS_0001 or
                // GWBUS_341, or when it is empty. For example, "GWBUS_500" returns the 403, while
                // "" continues to the refresh.
                errorCode.onSuccess {
                    if (!it.contains("GWBUS_0001") &&
                        !it.contains("GWBUS_341") &&
                        it.isNotEmpty()
                    ) return result
                }
                // When parsing fails, the same two codes are searched for in the raw text instead.
                errorCode.onFailure {
                    if (!contentText.contains("GWBUS_341") &&
                        !contentText.contains("GWBUS_0001")
                    ) return result
                    timber.log.Timber.e(it)
                }

                var refresh: Response? = null
                try {
                    // Releases the 403 response before the same chain makes the refresh call.
                    result.close()

                    // The refresh goes through the same chain, so only the interceptors after this
                    // one see it.
                    val refreshResponse = refreshToken(this@SmbAuthService, request, chain)
                    refresh = refreshResponse
                    // A refresh that does not return 200 is reported to tracking. The report uses
                    // the parsed error code if one exists, otherwise the HTTP status. The session
                    // is then cleared and the original 403 is returned.
                    if (refreshResponse.code != 200) {
                        val errorResult: Result2<ErrorResponse> = try {
                            Result2.Success(
                                gs.fromJson(
                                    refreshResponse.body!!.string(),
                                    TypeToken.get(ErrorResponse::class.java)))
                        } catch (e: Exception) {
                            Result2.Failure(e)
                        }
                        val errorResponse = errorResult.getOrDefault(ErrorResponse())
                        val trackInfo = TrackInfo("187:Login:Errore TokenFly", "Utils", "Login", 16, "Errore:" + "TIMB")
                        if (errorResponse.errorCode.isNotEmpty()) {
                            trackInfo.setErrorInfoWithValue(
                                Const.ErrorInfo.Service.TOKEN_FLY,
                                Const.ErrorInfo.Error.ERROR_CODE,
                                errorResponse.errorCode)
                        } else if (refreshResponse.code < Int.MAX_VALUE) {
                            trackInfo.setErrorInfoWithValue(
                                Const.ErrorInfo.Service.TOKEN_FLY,
                                Const.ErrorInfo.Error.HTTP_STATUS,
                                refreshResponse.code.toString())
                        } else {
                            trackInfo.setErrorInfo(Const.ErrorInfo.Service.TOKEN_FLY, Const.ErrorInfo.Error.ERROR)
                        }
                        ComponentFactory.trackError(trackInfo)
                        // Wipes the tokens from memory and preferences and turns off autologin.
                        // Later requests then carry "Bearer " followed by an empty token.
                        tokenStore.clear()
                        return result
                    }

                    // Declared outside runCatching so the failure branch can parse the same text
                    // again, because the body can be read only once.
                    var refreshBody: String? = null
                    val tokenResult = runCatching {
                        val body = refreshResponse.body!!.string()
                        refreshBody = body
                        gs.fromJson(
                            body,
                            TypeToken.get(GetTokenResponse::class.java))
                    }
                    tokenResult.onSuccess { resObj ->
                        timber.log.Timber.d("Smb token successfully refreshed")

                        // saveTokens always updates the in-memory tokens, but writes them to
                        // preferences only while autologin is on.
                        tokenStore.saveTokens(
                            resObj.accessToken,
                            resObj.refreshToken,
                            Utils.LoginType.BUSINESS,
                        )
                    }

                    // A 200 response whose body is not a valid GetTokenResponse clears the
                    // session. If refreshBody is null, the !! throws, and the report falls back to
                    // the default ErrorResponse and the generic error value.
                    if (tokenResult.exceptionOrNull() != null) {
                        tokenStore.clear()

                        val errorResult: Result2<ErrorResponse> = try {
                            Result2.Success(
                                gs.fromJson(
                                    refreshBody!!,
                                    TypeToken.get(ErrorResponse::class.java)))
                        } catch (e: Exception) {
                            Result2.Failure(e)
                        }
                        val errorResponse = errorResult.getOrDefault(ErrorResponse())
                        val trackInfo = TrackInfo("187:Login:Errore TokenFly", "Utils", "Login", 16, "Errore:" + "TIMB")
                        if (errorResponse.errorCode.isNotEmpty()) {
                            trackInfo.setErrorInfoWithValue(
                                Const.ErrorInfo.Service.TOKEN_FLY,
                                Const.ErrorInfo.Error.ERROR_CODE,
                                errorResponse.errorCode)
                        } else {
                            trackInfo.setErrorInfo(Const.ErrorInfo.Service.TOKEN_FLY, Const.ErrorInfo.Error.ERROR)
                        }
                        ComponentFactory.trackError(trackInfo)
                        return result
                    }
                } catch (e: JSONException) {
                    val trackInfo = TrackInfo("187:Login:Errore TokenFly", "Utils", "Login", 16, "Errore:" + "TIMB")
                    trackInfo.setErrorInfo(Const.ErrorInfo.Service.TOKEN_FLY, Const.ErrorInfo.Error.ERROR)
                    ComponentFactory.trackError(trackInfo)
                    timber.log.Timber.e(e)
                }

                refresh?.close()
                // Retries the original request once, with Authorization replaced by the token now
                // held in TokenStore. The retry's response is returned even if it is another 403,
                // because this interceptor does not loop.
                val retryRequest = request.newBuilder()
                    .header("Authorization", "Bearer ${tokenStore.accessToken}")
                    .build()
                return chain.proceed(retryRequest)
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                return result
            }
        }
    }

    inner class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val builder = request.newBuilder()
            //header values
            val rawTransactionID = "00000082" + "${(System.currentTimeMillis() / 1000) / 60}" + "${
                (1..99999999).random()
            }"
            val TransactionID = rawTransactionID.trim().take(24)
            val SourceSystem = "APP"
            val Channel = "TIMBUAPP"
            // BusinessID, MessageID and SessionID all reuse the transaction ID, so the four
            // headers carry the same value on each request.
            val BusinessID = TransactionID
            val MessageID = TransactionID
            val SessionID = TransactionID
            // Both values use the device's default time zone and a fixed US locale, so the digits
            // do not change with the user's language.
            val InteractionDateDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis()))
            val InteractionDateTime = SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(Date(System.currentTimeMillis()))
            // put headers
            if (!listOf("auth/oauth/v2/token").contains(request.url.encodedPath.drop(1))) {
                builder.header("Authorization", "Bearer " + tokenStore.accessToken)
                timber.log.Timber.d("Authorization: Bearer ***")
            }

            val headers = mapOf(
                "TransactionID" to TransactionID,
                "BusinessID" to BusinessID,
                "MessageID" to MessageID,
                "SessionID" to SessionID,
                "Channel" to Channel,
                "SourceSystem" to SourceSystem,
                "InteractionDate-Date" to InteractionDateDate,
                "InteractionDate-Time" to InteractionDateTime,
            )

            // header() replaces any existing header with the same name. Each of these values is
            // logged in full, while the token above is masked.
            headers.forEach { (key, value) ->
                builder.header(key, value)
                timber.log.Timber.d("$key: $value")
            }

            return chain.proceed(builder.build())
        }
    }

    companion object {
        @JvmField
        val clientCredentials =
            Pair("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")

        /**
         * Copies the failed request and changes it to a form POST to the token path on the same
         * scheme and host. The original headers, including the old Authorization and the tracing
         * headers, are kept, as are any query parameters. It must be called from inside an
         * interceptor, because it proceeds on the chain it is given.
         */
        fun refreshToken(service: SmbAuthService, request: Request, chain: Interceptor.Chain): Response {
            val url = request.url.newBuilder().apply {
                encodedPath("/auth/oauth/v2/token")
            }.build()

            val body = FormBody.Builder().apply {
                add("grant_type", "refresh_token")
                add("client_id", clientCredentials.first)
                add("client_secret", clientCredentials.second)
                add("refresh_token", service.tokenStore.refreshToken)
            }.build()

            val refreshRequest = request.newBuilder().apply {
                url(url)
                method("POST", body = body)
                header("DeviceType", "ANDROID")
                header("ClientVersion", "APPTIMMODEM 9.0.4")
                header("Content-Type", "application/x-www-form-urlencoded")
            }.build()

            timber.log.Timber.d("Refreshing smb token")
            return chain.proceed(refreshRequest)
        }
    }
}
