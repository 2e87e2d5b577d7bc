/*
 * prepare suspends and returns a value; complete takes a result without suspending.
 */
package app.sync

internal interface ResultHandler {
    suspend fun prepare(): Any?

    fun complete(result: Any?)
}
