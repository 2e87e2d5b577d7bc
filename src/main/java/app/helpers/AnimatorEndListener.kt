/*
 * Adapts a Kotlin lambda to Android's Animator.AnimatorListener: only onAnimationEnd calls it and
 * drops its return value, while the cancel, repeat and start callbacks do nothing.
 */
package app.helpers

import android.animation.Animator

import androidx.compose.animation.core.ScreenNavigationLambdas

/** Runs the given action when the animation ends. */
class AnimatorEndListener(val onFinished: () -> Any?) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        onFinished.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
