@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

/** The effect of a child transition: disposing it takes the child off its parent [a]. */
class RemoveChildTransitionOnDispose(
    val a: Transition<*>,
    val b: Transition<*>,
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        a.removeTransition(b)
    }
}
