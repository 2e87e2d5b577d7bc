package workers

import javax.inject.Provider

/**
 * The background-work binding of TimModemApplication's graph: kind 8 hands on what [source] gives
 * (the application context). Nothing in the graph reads it yet.
 */
class WorkerFactory(private val source: Provider<*>, private val kind: Int) : Provider<Any?> {
    override fun get(): Any? = when (kind) {
        8 -> source.get()
        else -> throw IllegalArgumentException("kind $kind")
    }
}
