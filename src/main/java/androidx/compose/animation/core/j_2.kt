/*
 * Keeps a value in Compose mutable state e, exposed as value, alongside a velocity vector k, the
 * two frame timestamps v and H and a running flag L, which toString reports as value, velocity,
 * isRunning, lastFrameTimeNanos and finishedTimeNanos.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

import androidx.compose.runtime.State
import androidx.compose.runtime.y1_2

@Suppress("UNCHECKED_CAST")
class j_2<T, V : o_2>(
    @JvmField val c: a2_2<T, V>,
    initialValue: T,
    initialVelocityVector: V?,
    lastFrameTimeNanos: Long,
    finishedTimeNanos: Long,
    isRunning: Boolean
) : State<T> {

    // bit 4 of the mask drops the given velocity vector
    constructor(c: a2_2<T, V>, initialValue: T, initialVelocityVector: V?, mask: Int) : this(
        c,
        initialValue,
        if ((mask and 4) != 0) null else initialVelocityVector,
        Long.MIN_VALUE,
        Long.MIN_VALUE,
        false
    )

    @JvmField
    val e: y1_2<T> = androidx.compose.runtime.mutableStateOf(initialValue)

    /**
     * Without a given vector, k comes from c.a() applied to the initial value, and d() is then
     * called on it.
     */
    @JvmField
    var k: V =
        (initialVelocityVector?.let { o2.c_2.r(it) }
            ?: (c.a().invoke(initialValue) as o_2).also { it.d() }) as V

    @JvmField
    var v: Long = lastFrameTimeNanos

    @JvmField
    var H: Long = finishedTimeNanos

    @JvmField
    var L: Boolean = isRunning

    /**
     * Recomputed from k on every call, including calls from toString.
     */
    fun d(): T = c.b().invoke(k) as T

    override val value: T
        get() = e.value

    override fun toString(): String {
        return "AnimationState(value=${e.value}, velocity=${d()}, " +
                "isRunning=$L, lastFrameTimeNanos=$v, " +
                "finishedTimeNanos=$H)"
    }
}
