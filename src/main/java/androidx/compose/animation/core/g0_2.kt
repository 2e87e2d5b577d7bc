/*
 * Interpolates a float between two values over a fixed duration that starts after a delay, shaping
 * progress with the easing object b. Both the value and the velocity clamp play time to the window
 * between the end of the delay and the end of the duration. The velocity is a finite difference of
 * two value samples.
 */
package androidx.compose.animation.core

/**
 * Eases a float from its initial to its target value over [a] milliseconds, after a delay, using [b].
 */
class g0_2(
    @JvmField val a: Int, delayMillis: Int, @JvmField val b: y_2
) : c0_2 {

    @JvmField
    val c = a * 1_000_000L

    @JvmField
    val d = delayMillis * 1_000_000L

    override fun c(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        // Velocity based on displacement.
        val playTimeNanos = maxOf(playTimeNanos - d, 0L).coerceAtMost(c)

        return if (playTimeNanos == 0L) {
            initialVelocity
        } else {
            // The two samples are one millisecond apart, so their difference times 1000 is change
            // per second; values 0.40 and 0.41 give 10. If the sample would fall before the
            // window, f clamps it to zero.
            val startTime = playTimeNanos - (1_000_000L)
            // The delay is added back because f subtracts it again.
            val startValue = f(
                startTime + d,
                initialValue,
                targetValue,
                initialVelocity
            )
            val endValue = f(
                playTimeNanos + d,
                initialValue,
                targetValue,
                initialVelocity
            )
            ((endValue - startValue) * 1000f)
        }
    }

    override fun d(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long {
        // Total length includes the delay; for example, a = 300 with a delay of 100 gives
        // 400_000_000 ns.
        return c + d
    }

    override fun f(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val playTimeNanos = maxOf(playTimeNanos - d, 0L).coerceAtMost(c)

        // A zero duration jumps straight to the target.
        val fraction: Float = if (a == 0) {
            1f
        } else {
            playTimeNanos.toFloat() / c
        }

        val fractionalPlayTime: Float = b.b(fraction)
        return (1 - fractionalPlayTime) * initialValue + fractionalPlayTime * targetValue
    }
}
