package androidx.compose.foundation.gestures.snapping

import androidx.compose.animation.core.o_2
import androidx.compose.foundation.gestures.k0_2

interface b_2<T, V : o_2> {
    /**
     * This suspends, and the two start values may be null here, but ApplicationProvidersUncalledKinds requires both of them.
     */
    suspend fun a(
        scope: k0_2,
        initialOffset: Float?,
        initialVelocity: Float?,
        onSnapOffsetConsumed: (Float) -> Unit
    ): a_2<T, V>
}
