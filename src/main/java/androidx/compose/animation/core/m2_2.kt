/*
 * Declares a contract over AnimationVector values in which every method but a takes an initial
 * value, target and initial velocity. Only f has a body, passing the Long that b returns into d as
 * its play time.
 */
package androidx.compose.animation.core

public interface m2_2<V : AnimationVector> {

    public fun a(): Boolean

    public fun b(
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): Long

    public fun d(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V

    public fun g(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V,
    ): V

    /**
     * Evaluates [d] at the play time returned by [b] for the same values.
     */
    public fun f(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V = d(
        b(initialValue, targetValue, initialVelocity),
        initialValue,
        targetValue,
        initialVelocity
    )
}
