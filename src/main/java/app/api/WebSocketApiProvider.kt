/*
 * Builds the Retrofit client for Provider2Api and serves it through ScopedProvider. The base URL
 * is the config's websocket URL cut just after its last slash. Requests pass through
 * AuthCookieInterceptor at the network level and LoggingInterceptor at the application level, with
 * pinning when CertPinner allows it. Bodies are converted as XML with Simple XML.
 */
package app.api

import it.ixdevex.centoottantasette.model.config.response.Config
import app.dispatch2.ModemStateStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.Format
import app.net.interceptor.AuthCookieInterceptor
import app.net.interceptor.LoggingInterceptor
import app.tls.CertPinner

@Singleton
class WebSocketApiProvider @Inject constructor() : ScopedProvider<Provider2Api> {

    lateinit var api : Provider2Api

    init {
        initApi()
    }

    override fun get() = api

    fun initApi() {
        val config = ModemStateStore.configState.get() as Config
        val wsUrl = config.configUrls.wsUrl()
        // split after the last slash
        val index = wsUrl.lastIndexOf('/') + 1
        val pair = Pair(wsUrl.substring(0, index), wsUrl.substring(index))
        val baseUrl = pair.first
        val builder = Retrofit.Builder()
        builder.baseUrl(baseUrl)

        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(75, TimeUnit.SECONDS)
        clientBuilder.readTimeout(75, TimeUnit.SECONDS)

        // As a network interceptor, AuthCookieInterceptor sees each request that actually goes to
        // the network, including redirects.
        clientBuilder.addNetworkInterceptor(AuthCookieInterceptor())
        clientBuilder.addInterceptor(LoggingInterceptor())

        CertPinner.PinnerBuilder.buildPinner(baseUrl).let { (ok, builder) ->
            if (ok) clientBuilder.certificatePinner(builder.build())
        }

        builder.client(clientBuilder.build())
        builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
        // Format(0) writes the serialized XML with no indentation.
        builder.addConverterFactory(retrofit2.converter.simplexml.SimpleXmlConverterFactory.create(Persister(Format(0))))

        api = builder.build().create(Provider2Api::class.java)
    }
}
