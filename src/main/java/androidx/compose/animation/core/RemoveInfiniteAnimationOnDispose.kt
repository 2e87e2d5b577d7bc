/*
 * Removes the captured animation state b from infinite transition a when the owning disposable
 * effect is disposed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

class RemoveInfiniteAnimationOnDispose(
    val a: InfiniteTransition,
    val b: InfiniteTransition.TransitionAnimationState<*, *>,
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        a.removeAnimation(b)
    }
}
