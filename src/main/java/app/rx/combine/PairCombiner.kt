package app.rx.combine

import io.reactivex.functions.BiFunction

/**
 * Combines two values into a [Pair].
 */
object PairCombiner : BiFunction<Any, Any, Any> {

    /**
     * Order is kept: t1 becomes first, t2 becomes second.
     */
    override fun apply(t1: Any, t2: Any) = t1 to t2
}
