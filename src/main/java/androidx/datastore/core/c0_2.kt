/*
 * Coroutine context key for d0_2 elements, shared as instance c.
 */
package androidx.datastore.core

import kotlin.coroutines.CoroutineContext

class c0_2 : CoroutineContext.Key<d0_2> {
    companion object {
        @JvmField
        val c = c0_2()
    }
}
