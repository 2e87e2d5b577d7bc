package discovery

import net.server.ServerClient

/** A modem query written as [discover]: the form of the Sagemcom tasks. */
abstract class DiscoveryTask<T> : ServerClient<T>() {
    abstract fun discover(): Any?

    override fun decode(): Any? = discover()
}
