/*
 * Adapts one Provider into another: each get() asks the delegate once and wraps its result in a
 * new repository, so no instance is shared.
 */
package app.modem3

import app.core.common.api.EsplatApi
import app.core.common.api.EsplatApi as ModemApi
import app.api.ScopedProvider
import app.api.WebSocketApiProvider
import javax.inject.Provider

// Builds the repository selected by index: 0 gives ModemApiSource, any other SingletonModemRepository.
class ApiProviderFactory(val delegate: Provider<*>, val scope: Int) : Provider<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (scope) {
        // If the delegate yields something that is not a ScopedProvider here, get() throws
        // ClassCastException.
        0 -> ModemApiSource(delegate.get() as ScopedProvider<ModemApi>)
        else -> SingletonModemRepository(delegate.get() as WebSocketApiProvider)
    }
}
