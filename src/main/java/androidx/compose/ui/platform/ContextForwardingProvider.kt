package androidx.compose.ui.platform

import javax.inject.Provider

/** TimModemApplication's graph: kind 5 hands on the application context of [source]. */
class ContextForwardingProvider(private val source: Provider<*>, private val kind: Int) : Provider<Any?> {
    override fun get(): Any? = when (kind) {
        5 -> source.get()
        else -> throw IllegalArgumentException("kind $kind")
    }
}
