/*
 * Pairs an optional float a with a j_2 value b, both fixed once built.
 */
package androidx.compose.foundation.gestures.snapping

import androidx.compose.animation.core.j_2
import androidx.compose.animation.core.o_2

class a_2<T, V : o_2>(
    @JvmField val a: Float?,
    @JvmField val b: j_2<T, V>,
)
