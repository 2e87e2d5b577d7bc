package inject

import javax.inject.Provider

/**
 * Scoping for the graph that TimModemApplication builds by hand: [cached] wraps a factory so that its
 * value is built once, on the first get(), and shared by every later caller.
 */
object Singletons {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> cached(factory: Provider<*>): Provider<T> {
        val value by lazy { factory.get() as T }
        return Provider { value }
    }
}
