/*
 * Context element chaining stores through parent c, so a nested update on one store is rejected.
 */
package androidx.datastore.core

import kotlin.coroutines.CoroutineContext

class d0_2(
    @JvmField val c: d0_2?,
    @JvmField val e: h_2<*>
) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = c0_2.c

    /**
     * Checks this element, then each parent through c, and throws if any holds store.
     */
    fun a(store: h_2<*>) {
        if (e === store) {
            throw IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.")
        }
        c?.a(store)
    }
}
