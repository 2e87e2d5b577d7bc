package app.faults

import app.api.GatewayApi
import app.api.ScopedProvider
import app.modem3.ModemApiSource
import app.modem3.ModemRepository2
import app.preferences.UserPreferences
import it.ixdevex.centoottantasette.data.repository.GwRepository
import javax.inject.Provider

/** Kind 1: GwRepository over the gateway API; kind 0: MultipleFaultsChecker (TimModemApplication's graph). */
class GatewayRepositoryFactory(val first: Provider<*>, val second: Provider<*>, val kind: Int) : Provider<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (kind) {
        1 -> GwRepository(first.get() as ScopedProvider<GatewayApi>, second.get() as UserPreferences)
        else -> MultipleFaultsChecker(first.get() as ModemRepository2, second.get() as ModemApiSource)
    }
}
