/*
 * Exposes a data flow of T and a suspending transform call a.
 */
package androidx.datastore.core

interface f_2<T> {
    val data: kotlinx.coroutines.flow.c_2<T>

    suspend fun a(transform: suspend (t: T) -> T): T
}
