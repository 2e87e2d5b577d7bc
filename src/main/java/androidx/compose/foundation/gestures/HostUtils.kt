/*
 * Turns mouse wheel pointer events into scroll deltas, queues them in a channel, and later applies
 * them through an x0_2 logic object while feeding deltas to per-axis velocity trackers. On the
 * intake side, d scales and filters an event and sends it to channel e. On the dispatch side,
 * companion a merges queued deltas, runs the scroll through g while flag f is set, and ends by
 * handing a fling velocity to c. Companion b waits for a further delta, companion e drains the
 * queue, and f updates the trackers in h.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.gestures.snapping.e_2
import androidx.compose.ui.input.pointer.util.VelocityTracker1D
import g2.PackedOffset
import g3.PackedVelocity
import g3.ScreenDensity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.v1_2
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Collects mouse wheel scroll deltas in a channel, dispatches them to [a] and tracks their
 * velocity so that [c] can be called with a fling velocity once scrolling ends.
 */
class b0_2(
    @JvmField val a: x0_2,
    @JvmField val b: g_2,
    @JvmField val c: suspend (PackedVelocity) -> Unit,
    @JvmField var d: ScreenDensity
) {
    /** Whether a scroll driven by the mouse wheel is running. */
    @JvmField
    var f: Boolean = false

    @JvmField
    var g: v1_2? = null

    /**
     * Unlimited capacity means trySend in d never fails for lack of room; deltas wait here until
     * companion e drains them.
     */
    @JvmField
    val e: Channel<a_2> = Channel(Channel.UNLIMITED)

    /**
     * Its a and b are used as VelocityTracker1D instances: a takes the x component (high 32 bits)
     * and b takes y (low 32 bits).
     */
    @JvmField
    val h: d0_2 = d0_2(0)

    companion object {
        @JvmStatic
        suspend fun a(b0_: b0_2, logic: x0_2, element: a_2, threshold: Float, maxSpeed: Float) {
            // Held in refs so the scroll block created below shares and updates the same
            // accumulated delta, offset and animation state.
            val accumulated = Ref.ObjectRef<a_2>()
            accumulated.element = element
            b0_.f(element)
            // Merges any deltas already queued into the first one, so a burst is scrolled as one;
            // the queued sum is recorded as a single velocity sample.
            val pending = e(b0_.e)
            if (pending != null) {
                b0_.f(pending)
                accumulated.element = accumulated.element.a(pending)
            }
            val offset = Ref.FloatRef()
            offset.element = logic.g(logic.e(accumulated.element.a))
            // When z_2.a accepts the projected offset, nothing is scrolled and c is not invoked.
            if (z_2.a(offset.element)) {
                return
            }
            val animationState = Ref.ObjectRef<Any?>()
            animationState.element = androidx.collection.c_2.f(30, 0.0f, 0.0f)
            val scrollBlock = `MouseWheelScrollingLogic$dispatchMouseWheelScroll$3`(
                offset, animationState, accumulated, threshold, b0_, maxSpeed, logic, null
            )
            // Runs the scroll block under g, which keeps f true while it runs.
            b0_.g(logic, scrollBlock)
            val h = b0_.h
            // Each tracker is queried with Float.MAX_VALUE, and the two axis values are packed
            // into one velocity by e_2.b.
            var velocity = e_2.b(
                (h.a as VelocityTracker1D).b(Float.MAX_VALUE),
                (h.b as VelocityTracker1D).b(Float.MAX_VALUE)
            )
            // Without a tracked velocity, derive one from the remaining offset.
            if (velocity == 0L) {
                // Example: offset 250 with maxSpeed 10 gives min(2.5, 10) = 2.5, so speed is
                // logic.d(1.0) times 2500; an offset of 5000 is capped at 10, giving logic.d(1.0)
                // times 10000.
                val min = Math.min(Math.abs(offset.element) / 100, maxSpeed)
                val speed = logic.d(Math.signum(offset.element)) * min * 1000
                // The speed goes on the axis that logic.d names, and the other component stays
                // zero.
                velocity = if (speed == 0.0f) {
                    0L
                } else if (logic.d == Orientation.Horizontal) {
                    e_2.b(speed, 0.0f)
                } else {
                    e_2.b(0.0f, speed)
                }
            }
            // c is invoked even when the velocity is zero.
            b0_.c.invoke(PackedVelocity(velocity))
        }

        /**
         * Waits up to [timeMillis] for the next delta; returns whether one arrived that still
         * needs scrolling.
         */
        @JvmStatic
        suspend fun b(
            b0_: b0_2,
            accumulated: Ref.ObjectRef<a_2>,
            offset: Ref.FloatRef,
            logic: x0_2,
            animationState: Ref.ObjectRef<Any?>,
            timeMillis: Long
        ): Boolean {
            // A negative time limit returns false at once, without waiting.
            if (timeMillis < 0L) {
                return false
            }
            @Suppress("UNCHECKED_CAST")
            val next = withTimeoutOrNull(
                timeMillis,
                `MouseWheelScrollingLogic$dispatchMouseWheelScroll$waitNextScrollDelta$2`(b0_, null)
                    as suspend CoroutineScope.() -> a_2?
            )
            val hasDelta: Boolean
            if (next != null) {
                // The new delta replaces the accumulated one instead of adding to it, and only the
                // earlier c flag is kept. The offset is recomputed through logic.i instead of
                // logic.g, and the animation state is reset.
                val applyImmediately = accumulated.element.c
                val value = next.a
                val timeMillisOfNext = next.b
                accumulated.element = a_2(value, timeMillisOfNext, applyImmediately)
                offset.element = logic.i(logic.e(value))
                animationState.element = androidx.collection.c_2.f(30, 0.0f, 0.0f)
                b0_.f(next)
                hasDelta = !z_2.a(offset.element)
            } else {
                hasDelta = false
            }
            return hasDelta
        }

        /** Drains the deltas currently in [channel] and returns their sum, or null if there were none. */
        @JvmStatic
        fun e(channel: Channel<a_2>): a_2? {
            val receiveNext = androidx.compose.foundation.TicketAndGuideActions(channel, 2)
            // Merges pairwise with a_2.a. Example: (1, 2) at time 10 and (3, 0) at time 20 sum to
            // (4, 2) at time 20, with c taken from the first; an empty channel returns null.
            var sum: a_2? = null
            @Suppress("UNCHECKED_CAST")
            val iterator = iterator(
                `MouseWheelScrollingLogic$untilNull$1`(receiveNext, null)
                    as suspend SequenceScope<a_2>.() -> Unit
            )
            while (iterator.hasNext()) {
                var next = iterator.next()
                if (sum != null) {
                    next = sum.a(next)
                }
                sum = next
            }
            return sum
        }
    }

    fun c(scope: e0_2, delta: Float): Float {
        // Converts delta through logic.d and logic.h, lets scope.a consume it, and maps the result
        // back through logic.e and logic.g.
        val logic = a
        return logic.g(logic.e(scope.a(logic.h(logic.d(delta)))))
    }

    fun d(event: androidx.compose.ui.input.pointer.j_2, extent: Long): Boolean {
        val viewConfiguration = b.a
        val verticalFactor = -viewConfiguration.scaledVerticalScrollFactor
        val horizontalFactor = -viewConfiguration.scaledHorizontalScrollFactor
        val changes = event.a
        // Sum the scroll deltas of all changes in the event.
        var total = 0L
        for (i in 0 until changes.size) {
            total = PackedOffset.plus(total, changes[i].j)
        }
        // Example: with scaledHorizontalScrollFactor 64, a summed x of 2 becomes -128; y is scaled
        // the same way by the vertical factor.
        val x = Float.fromBits((total shr 32).toInt()) * horizontalFactor
        val y = Float.fromBits((total and 0xffffffffL).toInt()) * verticalFactor
        val scaled = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        val logic = a
        val delta = logic.i(logic.e(scaled))
        // Only a nonzero delta is queued, and only when logic.a.e() holds for a positive delta or
        // logic.a.d() holds for a negative one.
        if (if (delta != 0.0f) (if (delta > 0.0f) logic.a.e() else logic.a.d()) else false) {
            // The time comes from the first change's b, and c is false.
            val scrollDelta = a_2(scaled, event.a.first().b, false)
            return e.trySend(scrollDelta).isSuccess
        }
        // Otherwise returns f, which tells whether a wheel scroll is running.
        return f
    }

    fun f(delta: a_2) {
        // Each component goes to its own axis tracker with the delta's time.
        val timeMillis = delta.b
        val value = delta.a
        val h = this.h
        (h.a as VelocityTracker1D).a(Float.fromBits((value shr 32).toInt()), timeMillis)
        (h.b as VelocityTracker1D).a(Float.fromBits((value and 0xffffffffL).toInt()), timeMillis)
    }

    suspend fun g(logic: x0_2, block: Function2<*, *, *>) {
        // f is cleared only after coroutineScope returns, so it stays true for the whole block.
        f = true
        @Suppress("UNCHECKED_CAST")
        coroutineScope(
            `MouseWheelScrollingLogic$userScroll$2`(logic, block, null) as suspend CoroutineScope.() -> Unit
        )
        f = false
    }

    /** A mouse wheel scroll delta together with the time it happened. */
    class a_2(
        @JvmField val a: Long,
        @JvmField val b: Long,
        @JvmField val c: Boolean
    ) {
        /** Adds [other] to this delta, keeping the later time. */
        fun a(other: a_2): a_2 {
            // Example: (1, 0) at 5 plus (0, 2) at 3 gives (1, 2) at 5, keeping this delta's c.
            return a_2(PackedOffset.plus(a, other.a), Math.max(b, other.b), c)
        }

        override fun equals(other: Any?): Boolean {
            if (this !== other) {
                if (other is a_2) {
                    if (PackedOffset.sameAs(a, other.a) && b == other.b && c == other.c) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = a.hashCode()
            result = result * 31 + b.hashCode()
            result = result * 31 + c.hashCode()
            return result
        }

        override fun toString(): String {
            return "MouseWheelScrollDelta(value=${PackedOffset.format(a)}, timeMillis=$b, shouldApplyImmediately=$c)"
        }
    }
}
