/*
 * Builds a Retrofit client for the regman monitoring service, which talks XML instead of JSON. At
 * construction it reads the monitoring URL from the Config in ModemStateStore, turns it into a
 * base URL and exposes RegmanApi through the untyped Provider2 get.
 */
package app.api

import app.dispatch2.ModemStateStore
import app.net.interceptor.LoggingInterceptor
import app.tls.CertPinner
import it.ixdevex.centoottantasette.model.config.response.Config
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import okhttp3.OkHttpClient
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.Format
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class MonitoringApiProvider2 @Inject constructor(

) : Provider2 {

    lateinit var api: RegmanApi

    init {
        initApi()
    }

    override val get: Any
        get() = api

    private fun initApi() {
        val cUrls = (ModemStateStore.configState.get() as Config).configUrls

        // The extracted value becomes Retrofit's base, and the rest of each address comes from the
        // path argument of RegmanApi.postRequest.
        val baseUrl = UrlUtils.extractBaseUrl(cUrls.monitoringRegman())
        val retrofitBuilder = Retrofit.Builder().baseUrl(baseUrl)

        val clientBuilder = OkHttpClient.Builder()
        .run {
            // 45-second timeouts
            connectTimeout(45, TimeUnit.SECONDS)
            readTimeout(45, TimeUnit.SECONDS)
            // Only logging is added, with no gateway headers and no token refresh, so each call
            // carries its own auth in the mobile-auth-token header.
            addInterceptor(LoggingInterceptor())
        }

        // Certificate Pinning
        val (certificate_pinning, pinnerBuilder) = CertPinner.PinnerBuilder.buildPinner(baseUrl)
        if(certificate_pinning) clientBuilder.certificatePinner(pinnerBuilder.build())

        val retrofit: Retrofit = retrofitBuilder
            .client(clientBuilder.build())
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
            .addConverterFactory(SimpleXmlConverterFactory.create(Persister(Format(0))))
            .build()

        api = retrofit.create(RegmanApi::class.java)
    }
}
