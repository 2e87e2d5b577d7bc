/*
 * Holds two shared static values, one built by i.d(0, 7, null) and one IndexedFunction(2), and
 * passes a fresh e0_2 to v_2 on first load.
 */
package androidx.compose.foundation.gestures

import app.dispatch3.IndexedFunction
import androidx.compose.animation.core.z1_2

object b_2 {
    @JvmField
    val a: z1_2 = androidx.compose.animation.core.i.d(0, 7, null)

    @JvmField
    val b: IndexedFunction = IndexedFunction(2)

    init {
        val spec = androidx.compose.animation.core.e0_2()
        androidx.compose.animation.core.v_2(spec)
    }
}
