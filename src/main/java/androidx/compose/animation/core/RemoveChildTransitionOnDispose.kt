@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

/** The effect of a child transition: disposing it takes the child off its parent [parent]. */
class RemoveChildTransitionOnDispose(
    val parent: Transition<*>,
    val child: Transition<*>,
) : androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        parent.removeTransition(child)
    }
}
