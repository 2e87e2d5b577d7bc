@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref.FloatRef

// Kinds of k0_2 that nothing in the tree constructs, moved here unchanged from k0_2.kt.
object k0_2UncalledKinds {
    fun kinds(kind: Int, e: Any?, k: Any?, v: Any?, H: Any?, context: Any?): Any? {
        return when (kind) {
            0 -> {
                // advances every child animation of the transition to the given frame time
                val frameTimeState = e as State<*>
                val transition = k as InfiniteTransition
                val durationScale = v as FloatRef
                val scope = H as kotlinx.coroutines.CoroutineScope
                val frameTimeNanos = context as Long
                val overrideState = frameTimeState.value as State<*>?
                val playTime = if (overrideState != null) (overrideState.value as Number).toLong() else frameTimeNanos
                val animations = transition._animations
                // On the first frame (c still Long.MIN_VALUE) or after the duration scale changes,
                // the start time is reset. Every child is also flagged to take a new start offset.
                if (transition.startTimeNanos == Long.MIN_VALUE || durationScale.element != scope.coroutineContext.durationScale) {
                    transition.startTimeNanos = frameTimeNanos
                    val items = animations.content
                    val size = animations.size
                    for (index in 0 until size) {
                        (items[index] as InfiniteTransition.TransitionAnimationState<Any?, *>).startOnTheNextFrame = true
                    }
                    durationScale.element = scope.coroutineContext.durationScale
                }

                val scale = durationScale.element
                // A scale of 0 sets each child directly to L.c instead of advancing it, which also
                // avoids dividing by zero below.
                if (scale == 0f) {
                    val items = animations.content
                    val size = animations.size
                    for (index in 0 until size) {
                        val anim = items[index] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        anim.value = anim.animation.targetValue
                        anim.startOnTheNextFrame = true
                    }
                } else {
                    // Example: playTime 2_000_000_000, transition.c 1_000_000_000 and scale 2f
                    // give 500_000_000 ns.
                    val playTimeNanos = ((playTime - transition.startTimeNanos) / scale).toLong()
                    val items = animations.content
                    val size = animations.size
                    var allFinished = true
                    for (index in 0 until size) {
                        val anim = items[index] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        if (!anim.isFinished) {
                            transition.refreshChildNeeded = false
                            // A flagged child records the current play time as its own start, so
                            // its finishTime begins at 0.
                            if (anim.startOnTheNextFrame) {
                                anim.startOnTheNextFrame = false
                                anim.playTimeNanosOffset = playTimeNanos
                            }
                            val finishTime = playTimeNanos - anim.playTimeNanosOffset
                            anim.value = anim.animation.getValueFromNanos(finishTime)
                            anim.isFinished = anim.animation.isFinishedFromNanos(finishTime)
                        }
                        if (!anim.isFinished) allFinished = false
                    }
                    // d stays true while any child is unfinished.
                    transition.isRunning = !allFinished
                }
                Unit
            }
            else -> null
        }
    }
}
