package factories

import app.api.GatewayService
import app.api.ScopedProvider
import app.modem3.ModemApiClient
import javax.inject.Provider

/** Kind 5: the ModemApiClient over the gateway-service provider that [source] gives (TimModemApplication). */
class CompositeFactory(val source: Provider<*>, val kind: Int) : Provider<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (kind) {
        else -> ModemApiClient(source.get() as ScopedProvider<GatewayService>)
    }
}
