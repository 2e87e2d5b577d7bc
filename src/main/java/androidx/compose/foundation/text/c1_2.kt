/*
 * Pairs the given interaction source, kept in a, with a w1_2 built from 0.
 */
package androidx.compose.foundation.text

class c1_2(interactionSource: androidx.compose.foundation.interaction.k_2) {
    @JvmField
    val a: androidx.compose.foundation.interaction.j_2 = interactionSource

    @JvmField
    val b: androidx.compose.runtime.w1_2 = androidx.compose.runtime.w1_2(0)
}
