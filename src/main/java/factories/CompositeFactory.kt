package factories

import app.api.GatewayService
import app.api.ScopedProvider
import app.modem.AndroidStringProvider
import app.modem3.ModemApiClient
import it.ixdevex.centoottantasette.utils.ContextUtils
import javax.inject.Provider

/**
 * Providers of TimModemApplication's graph: kind 5, the ModemApiClient over the gateway-service provider
 * that [source] gives; built on a context provider, the app's strings (AndroidStringProvider).
 */
class CompositeFactory(val source: Provider<*>, val kind: Int) : Provider<Any> {
    private var strings: Provider<*>? = null

    constructor(module: Any?, contextResources: Provider<*>) : this(contextResources, -1) {
        strings = contextResources
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when {
        strings != null -> AndroidStringProvider((strings!!.get() as ContextUtils).context)
        else -> ModemApiClient(source.get() as ScopedProvider<GatewayService>)
    }
}
