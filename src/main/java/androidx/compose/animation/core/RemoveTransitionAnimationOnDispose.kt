@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

/** The effect of a transition's animation: disposing it takes [b] off the transition [a]. */
class RemoveTransitionAnimationOnDispose(
    val a: Transition<*>,
    val b: Transition<*>.TransitionAnimationState<*, *>,
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        @Suppress("UNCHECKED_CAST")
        (a as Transition<Any?>).removeAnimation(b as Transition<Any?>.TransitionAnimationState<*, *>)
    }
}
