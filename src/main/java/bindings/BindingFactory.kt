package bindings

import app.security.KeyStoreProvider
import com.google.firebase.sessions.ApplicationModule
import it.ixdevex.centoottantasette.TimModemApplication
import javax.inject.Provider

/**
 * Provider of the graph that TimModemApplication builds: kind 3 gives the key store of the application
 * held by [module] (an ApplicationModule holder); kind 1 hands on what the wrapped provider gives.
 */
class BindingFactory(val module: Any?, val kind: Int) : Provider<Any?> {
    override fun get(): Any? = when (kind) {
        3 -> KeyStoreProvider((module as ApplicationModule).captured as TimModemApplication)
        else -> (module as Provider<*>).get()
    }
}
