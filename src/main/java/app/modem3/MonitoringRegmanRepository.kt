package app.modem3

import app.api.ApiProvider
import app.api.RegmanApi
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.config.response.Config
import javax.inject.Singleton
import observable.ObservableProperty
import java.net.URL
import payload.RegmanRequestBody

@Singleton
class MonitoringRegmanRepository(apiProvider: ApiProvider) :
    ObservableProperty(apiProvider) {

    fun postMonitoringRegman(
        auth: String,
        body: RegmanRequestBody,
    ): io.reactivex.Single<*> {
        val api = value as RegmanApi
        val configState = ModemStateStore.configState
        val regmanPath = (configState.get() as Config).configUrls.monitoringRegman()
        val url = URL((configState.get() as Config).configUrls.monitoringRegman())
        // Strip the scheme, host and port so only the path part is passed on
        return api.postRequest(
            regmanPath.replace(url.protocol + "://" + url.host + ":" + url.port, ""),
            auth,
            body
        )
    }
}
