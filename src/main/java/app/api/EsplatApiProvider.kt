/*
 * Builds the Retrofit EsplatApi from the loaded configuration. The configured URL is split at its
 * last '/' into the Retrofit base URL and a trailing endpoint kept for basePath. An OkHttp client
 * with session cookies, logging, URL-encoded bodies and optional certificate pins is then wrapped
 * with RxJava2 and Simple XML adapters. The constructor builds it once, and calling initApi again
 * rebuilds both api and the endpoint from the current Config.
 */
package app.api

import app.dispatch2.DataState
import app.dispatch2.ModemStateStore
import app.net.interceptor.LoggingInterceptor
import app.net.interceptor.SessionCookieInterceptor
import app.net.interceptor.UrlEncodedBodyInterceptor
import app.tls.CertPinner
import app.core.common.api.EsplatApi
import it.ixdevex.centoottantasette.model.config.response.Config
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import org.simpleframework.xml.Serializer
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.Format
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EsplatApiProvider @Inject constructor() : ScopedProvider<EsplatApi> {

    lateinit  var api : EsplatApi

    /** The proxy's endpoint, relative to the client's base URL, with a %@ for the service and the operation. */
    private var endpoint = ""

    fun basePath(): String = endpoint

    init {
        initApi()
    }

    override fun get(): EsplatApi {
        return api;
    }

    fun initApi(){
        // Precondition: configState must already hold a Config, because the non-null cast throws
        // otherwise.
        val configState:DataState<Config> = ModemStateStore.configState

        val url = (configState.get() as Config).configUrls.esplatUrl()
        // Split into the base URL (up to the last '/') and the trailing endpoint
        val splitAt = url.lastIndexOf('/') + 1
        val (baseUrl, endpoint) = url.substring(0, splitAt) to url.substring(splitAt)
        this.endpoint = endpoint

        val xmlSerializer : Serializer =
            Persister(Format(0))
        val retrofitBuilder : Retrofit.Builder = Retrofit.Builder()
        retrofitBuilder.baseUrl(baseUrl);
        val clientBuilder : OkHttpClient.Builder = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).readTimeout(60*1, TimeUnit.SECONDS);
        // The network interceptor runs closest to the wire, after the two application
        // interceptors, which run in the order added.
        clientBuilder!!.addNetworkInterceptor(SessionCookieInterceptor())
        clientBuilder!!.addInterceptor(LoggingInterceptor())
        clientBuilder!!.addInterceptor(UrlEncodedBodyInterceptor())
        val buildResult : Pair<Boolean,CertificatePinner.Builder> = CertPinner.PinnerBuilder.buildPinner(baseUrl);
        // Pins apply only when buildPinner reports success; otherwise the client carries no
        // certificate pins.
        if(buildResult!!.first){
            val certificatePinner :CertificatePinner = buildResult!!.second.build();
            clientBuilder!!.certificatePinner(certificatePinner)
        }
        retrofitBuilder.callFactory(clientBuilder.build())
        retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        val codycad = retrofit2.converter.simplexml.SimpleXmlConverterFactory.create(xmlSerializer);
        retrofitBuilder.converterFactories().add(codycad);
        api = retrofitBuilder.build().create(EsplatApi::class.java)
    }

}
