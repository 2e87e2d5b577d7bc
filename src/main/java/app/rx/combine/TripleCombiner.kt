package app.rx.combine

import io.reactivex.functions.Function3

/**
 * Combines three values into a [Triple].
 */
object TripleCombiner : Function3<Any, Any, Any, Any> {

    /**
     * Order is kept: t1, t2, t3 map to first, second, third.
     */
    override fun apply(t1: Any, t2: Any, t3: Any) = Triple(t1, t2, t3)
}
