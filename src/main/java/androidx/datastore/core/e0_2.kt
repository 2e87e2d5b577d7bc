/*
 * Extends u_2 with one suspending operation c on untyped values.
 */
package androidx.datastore.core

interface e0_2<T> : u_2<T> {
    suspend fun c(value: Any?): Any?
}
