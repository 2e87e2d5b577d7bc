package androidx.compose.animation.core

class o0_2(
    val a: InfiniteTransition,
    val b: InfiniteTransition.a_2,
) : androidx.compose.runtime.r0_2 {
    override fun dispose() {
        // Removes b from a.a when the effect is disposed.
        a.a.j(b)
    }
}
