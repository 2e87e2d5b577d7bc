package app.api

import app.di.AppComponentDelegate
import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import backend.BackEndStandIn
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.config.response.Config
import io.reactivex.Single
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit

/** Test helper: the back-end stand-in, and Retrofit clients on it with a blocking Single adapter. */
object StandIn {
    /**
     * On a phone the process has one Application and one graph; here each test has its own Application,
     * while the delegate keeps the graph of the first: points it at this test's.
     */
    fun useThisTestsGraph() {
        AppComponentDelegate::class.java.getDeclaredField("delegate").apply { isAccessible = true }
            .set(AppComponentDelegate.instance, TimModemApplication.instance.appComponent)
    }

    val server: BackEndStandIn by lazy { BackEndStandIn().apply { start() } }

    /** A new back end that the app's config points at: call it before anything injects the gateway clients. */
    fun backEnd(): BackEndStandIn = pointAppAt(BackEndStandIn().apply { start() })

    /**
     * Points the app at [backEnd] (its config host and analytics) and makes its config the app's; unless told, the app
     * is signed in to its gateways ([signIn]).
     */
    fun pointAppAt(backEnd: BackEndStandIn = server, signedIn: Boolean = true): BackEndStandIn =
        backEnd.apply { pointAppHere(); useConfigOf(this); if (signedIn) signIn(this) }

    /**
     * The app's gateway clients signed in as the consumer web login leaves them: a code of the back end's sign-in,
     * exchanged at its token endpoint for the tokens that the app keeps (the gateways refuse a call without them).
     */
    fun signIn(backEnd: BackEndStandIn = server) {
        val grant = java.net.URL("${backEnd.baseUrl}auth/oauth/v2/token?grant_type=authorization_code&code=${backEnd.code()}")
            .openConnection() as java.net.HttpURLConnection
        grant.requestMethod = "POST"
        val tokens = com.google.gson.JsonParser.parseString(grant.inputStream.reader().readText()).asJsonObject
        TimModemApplication.instance.appComponent.networkProvider.get().saveTokens(tokens["access_token"].asString,
            tokens["refresh_token"].asString, it.ixdevex.centoottantasette.utils.Utils.LoginType.CONSUMER)
    }

    /** The back end's config as the app's config, as the start's download leaves it. */
    fun useConfigOf(backEnd: BackEndStandIn = server) {
        // The app's context holder, as the manifest's ContextProvider sets it at the process start (the client
        // certificate is kept in its files, not in the working directory).
        it.ixdevex.centoottantasette.util.ContextProvider.ContextHolder.context = TimModemApplication.instance
        ModemStateStore.configState.set(DataUtils.parseEscapedXml(backEnd.configXml(), Config::class))
    }

    fun <T> client(api: Class<T>, baseUrl: String, converter: Converter.Factory): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(SingleAdapter)
        .addConverterFactory(converter)
        .build().create(api)

    private object SingleAdapter : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Single::class.java) return null
            val body = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, Single<Any>> {
                override fun responseType() = body
                override fun adapt(call: Call<Any>): Single<Any> = Single.fromCallable {
                    val response = call.clone().execute()
                    if (!response.isSuccessful) throw HttpException(response)
                    response.body()!!
                }
            }
        }
    }
}
