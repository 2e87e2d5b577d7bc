/*
 * Interface over d_2 and a_2 that makes implementers redeclare hashCode.
 */
package unnamed

interface c_2<T> : d_2, a_2 {
    fun b(): String?

    fun c(value: Any?): Boolean

    override fun hashCode(): Int
}
