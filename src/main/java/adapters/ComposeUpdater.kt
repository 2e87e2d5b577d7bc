@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package adapters

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/**
 * Compose's node Updater in the static form that the layout bodies (inlined Row/Column/Box node
 * emission) call it by: each call applies [block] with its value to the node the [composer]
 * is positioned on.
 */
object ComposeUpdater {

    @JvmStatic
    fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) =
        Updater<T>(composer).set(value, block)

    @JvmStatic
    fun <T> setCompositeKeyHash(composer: Composer, value: Int, block: T.(Int) -> Unit) =
        Updater<T>(composer).set(value, block)

    @JvmStatic
    fun <T> reconcile(composer: Composer, block: T.() -> Unit) =
        Updater<T>(composer).reconcile(block)

    /** Applies [block] to the node only when it was just created. */
    @JvmStatic
    fun <T> initialize(composer: Composer, block: T.() -> Unit) =
        Updater<T>(composer).init(block)
}
