/*
 * Posts a body to the regman monitoring address from the current Config, giving RegmanApi only
 * what follows the scheme, host and port.
 */
package app.modem3

import app.api.Provider
import app.api.RegmanApi
import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.config.response.Config
import javax.inject.Singleton
import app.core.common.data.repository.BaseRepository
import java.net.URL
import okhttp3.RequestBody

@Singleton
class MonitoringRegmanRepository(apiProvider: Provider<*>) :
    BaseRepository<Any?>(apiProvider) {

    fun postMonitoringRegman(
        auth: String,
        body: RequestBody,
    ): io.reactivex.Single<*> {
        val api = this.api as RegmanApi
        val configState = ModemStateStore.configState
        val regmanPath = (configState.get() as Config).configUrls.monitoringRegman()
        // Built from the same config value as regmanPath, read again from configState; its
        // protocol, host and port form the prefix cut from regmanPath.
        val url = URL((configState.get() as Config).configUrls.monitoringRegman())
        // Strip the scheme, host and port so only the path part is passed on
        return api.postRequest(
            regmanPath.replace(url.protocol + "://" + url.host + ":" + url.port, ""),
            auth,
            body
        )
    }
}
