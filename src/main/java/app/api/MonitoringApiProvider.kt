/*
 * Builds a Retrofit AuthenticatedApi for the monitoring service when constructed. The base URL is
 * cut down to scheme, host and any explicit port. The OkHttp client gets 45-second connect and
 * read timeouts, logging and certificate pins when available. Responses are decoded with Gson and
 * delivered as RxJava2 Singles.
 */
package app.api

import app.dispatch2.DataState
import app.dispatch2.ModemStateStore
import app.tls.CertPinner
import it.ixdevex.centoottantasette.model.config.response.Config
import com.google.gson.Gson
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.net.interceptor.LoggingInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MonitoringApiProvider @Inject constructor() : Provider<AuthenticatedApi> {

    lateinit var api : AuthenticatedApi

    init {
        initApi()
    }

    override fun get(): AuthenticatedApi {
        return api
    }

    fun initApi(){
        val configState:DataState<Config> = ModemStateStore.configState
        val baseUrl = UrlUtils.extractBaseUrl((configState.get() as Config).configUrls.monitoringRegman())
        val retrofitBuilder : Retrofit.Builder = Retrofit.Builder()
        retrofitBuilder.baseUrl(baseUrl);
        val clientBuilder : OkHttpClient.Builder = OkHttpClient.Builder().connectTimeout(45, TimeUnit.SECONDS).readTimeout(45, TimeUnit.SECONDS);
        clientBuilder!!.addInterceptor(LoggingInterceptor())
        val buildResult : Pair<Boolean,CertificatePinner.Builder> = CertPinner.PinnerBuilder.buildPinner((configState.get() as Config).configUrls.monitoringHdm());
        // Without a successful pinner build, the client carries no certificate pins.
        if(buildResult!!.first){
            val certificatePinner :CertificatePinner = buildResult!!.second.build();
            clientBuilder!!.certificatePinner(certificatePinner)
        }
        retrofitBuilder.callFactory(clientBuilder.build())
        retrofitBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        val gson  = Gson();
        val codycad = GsonConverterFactory.create(gson);
        retrofitBuilder.converterFactories().add(codycad);
        api = retrofitBuilder.build().create(AuthenticatedApi::class.java)
    }
}
