/*
 * Implements e_2's a by handing its three z0_2 arguments, unchanged and in order, to i and
 * returning the resulting Modifier.
 */
package androidx.compose.foundation.lazy

import androidx.compose.animation.core.z0_2
import androidx.compose.foundation.lazy.layout.i
import androidx.compose.runtime.w1_2
import androidx.compose.ui.Modifier

class f_2 : e_2 {
    @JvmField
    var a: w1_2? = null

    @JvmField
    var b: w1_2? = null

    override fun a(
        first: z0_2,
        second: z0_2,
        third: z0_2,
    ): Modifier {
        return i(first, second, third)
    }
}
