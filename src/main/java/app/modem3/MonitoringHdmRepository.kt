package app.modem3

import app.api.Provider
import app.api.AuthenticatedApi
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.config.response.Config
import app.core.common.data.repository.BaseRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URL

class MonitoringHdmRepository(apiProvider: Provider<*>) :
    BaseRepository<Any?>(apiProvider) {

    /** The report as its callers build it (the JSON of StatsManager's HDM report), sent as the body. */
    fun postMonitoringHdm(bearer: String, report: String?): io.reactivex.Single<*> =
        postMonitoringHdm(bearer, report.orEmpty().toRequestBody("application/json".toMediaTypeOrNull()))

    fun postMonitoringHdm(
        bearer: String,
        report: RequestBody,
    ): io.reactivex.Single<*> {
        // Throws ClassCastException if the provider's value is not an AuthenticatedApi.
        val api = this.api as AuthenticatedApi
        val configState = ModemStateStore.configState
        val hdmUrl = (configState.get() as Config).configUrls.monitoringHdm()
        // The prefix to remove comes from the regman URL, so the HDM URL is shortened only when it
        // shares that scheme, host and port.
        val regmanUrl = URL((configState.get() as Config).configUrls.monitoringRegman())
        // Strip the regman scheme, host and port so only the path part is passed on
        return api.postJsonWithAuth(
            hdmUrl.replace(regmanUrl.protocol + "://" + regmanUrl.host + ":" + regmanUrl.port, ""),
            bearer,
            report
        )
    }
}
