package net.server

/**
 * A modem query: [decode] talks to the modem through its vendor protocol and builds the result
 * (the drivers that name it [discover] override that instead); [perform] runs it for the
 * repository, which wraps it in a Single.
 */
abstract class ServerClient<T> {

    open fun decode(): Any? = discover()

    open fun discover(): Any? = throw UnsupportedOperationException(javaClass.name + " reads through decode()")

    @Suppress("UNCHECKED_CAST")
    fun perform(): T = decode() as T
}
