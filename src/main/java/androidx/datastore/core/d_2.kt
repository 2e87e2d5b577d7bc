/*
 * Declares a suspending e, a plain c, and d reading StorageInput.
 */
package androidx.datastore.core

import storage.StorageInput

interface d_2<T> {
    suspend fun e(value: Any?): Any?

    fun c(): Unit

    fun d(input: StorageInput, argument: Any?): Any?
}
