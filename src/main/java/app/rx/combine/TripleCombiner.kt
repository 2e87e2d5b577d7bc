package app.rx.combine

import io.reactivex.functions.Function3
import io.reactivex.functions.Function3 as TriTransformer

/**
 * Combines three values into a [Triple].
 */
object TripleCombiner : TriTransformer<Any, Any, Any, Any> {

    /**
     * Order is kept: t1, t2, t3 map to first, second, third.
     */
    override fun apply(t1: Any, t2: Any, t3: Any) = Triple(t1, t2, t3)
}
