package common.tuples

import java.io.Serializable

/**
 * Four values in one object, the four-value form of Pair and Triple that the view models combine
 * their streams into (first to fourth, in the order they are given).
 */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
) : Serializable {

    override fun toString(): String = "($first, $second, $third, $fourth)"
}
