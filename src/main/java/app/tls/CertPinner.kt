/*
 * Derives certificate-pinning settings from the CA list in the config held by ModemStateStore.
 * pinFromList refreshes caCerts and publishes a PinningConfig whose enabled value comes from
 * downloaded properties. buildPinner builds an OkHttp CertificatePinner.Builder for a single URL's
 * host, together with an enabled flag, and reads the config afresh on every call. Both need the
 * stored config state to be a Config, since the cast throws otherwise.
 */
package app.tls

import app.api.EsplatApiProvider
import app.api.GwApiProvider
import app.api.MonitoringApiProvider
import app.api.PinningConfig
import app.api.MonitoringApiProvider2
import app.api.SmbAuthService
import app.api.WebSocketApiProvider
import app.dispatch2.ModemStateStore
import app.modem3.ModemApiClient
import app.modem3.ModemApiSource
import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringRegmanRepository
import app.modem3.SingletonModemRepository
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.config.response.CACerts
import it.ixdevex.centoottantasette.model.config.response.Config
import io.reactivex.Completable
import java.net.URL
import java.util.Properties
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.CertificatePinner

@Singleton
class CertPinner @Inject constructor() {
    @Inject lateinit var sessionStore: WebSocketApiProvider
    @Inject lateinit var settingsStore: EsplatApiProvider
    @Inject lateinit var networkMonitor: MonitoringApiProvider2
    @Inject lateinit var clock: MonitoringApiProvider
    @Inject lateinit var logger: GwApiProvider
    @Inject lateinit var dispatcher: SmbAuthService
    @Inject lateinit var configProvider: ModemApiSource
    @Inject lateinit var requestFactory: SingletonModemRepository
    @Inject lateinit var retryPolicy: MonitoringRegmanRepository
    @Inject lateinit var userRepository: MonitoringHdmRepository
    @Inject lateinit var gwRepository: GwRepository
    @Inject lateinit var tokenProvider: ModemApiClient
    /**
     * Read once when the instance is built; pinFromList replaces it with the current config's
     * list.
     */
    var caCerts: CACerts = (ModemStateStore.configState.get() as Config).caCerts

    /**
     * After the config download: the pins come from the config's CA list again, switched on or off
     * by the downloaded CApinning.enabled (the config's own switch when it is absent).
     */
    fun pinFromList(properties: Properties): Completable = Completable.fromAction {
        caCerts = (ModemStateStore.configState.get() as Config).caCerts
        // The enabled value is passed on as the raw property string and is not parsed here.
        val enabled = properties.getProperty("CApinning.enabled", caCerts.enabled)
        ModemStateStore.pinningConfig = PinningConfig(caCerts.certs, enabled)
    }

    companion object PinnerBuilder {
        fun buildPinner(url: String): Pair<Boolean, CertificatePinner.Builder> {
            val caCerts = (ModemStateStore.configState.get() as Config).caCerts
            // Only the exact string "yes" enables pinning; values such as "YES" or "true" give
            // false.
            val enabled = caCerts.enabled == "yes"
            val pinnerBuilder = CertificatePinner.Builder()
            // A malformed address makes URL throw here, before any pin is added.
            val host = URL(url).host
            // A pin that cannot be added is skipped
            caCerts.certs.map { chain ->
                runCatching { pinnerBuilder.add(host!!, "sha256/$chain") }
            }
            // The builder is returned even when the flag is false or no pin was added; the flag
            // travels alongside it and is not applied here.
            return Pair(enabled, pinnerBuilder)
        }
    }
}
