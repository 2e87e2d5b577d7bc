package bindings

import app.security.KeyStoreProvider
import com.google.firebase.sessions.m0_2
import it.ixdevex.centoottantasette.TimModemApplication
import javax.inject.Provider

/**
 * Provider of the graph that TimModemApplication builds: kind 3 gives the key store of the application
 * held by [module] (an m0_2 holder); kind 1 hands on what the wrapped provider gives.
 */
class BindingFactory(val module: Any?, val kind: Int) : Provider<Any?> {
    override fun get(): Any? = when (kind) {
        3 -> KeyStoreProvider((module as m0_2).e as TimModemApplication)
        else -> (module as Provider<*>).get()
    }
}
