/*
 * Adapts a Kotlin one-argument function to an RxJava Function. Mode 0 expects a ResultCacheMapper
 * and an Either input, and any other mode calls the function directly.
 */
package app.modem3

import io.reactivex.functions.Function
import functional.Either

internal class FunctionDispatcher(
    private val mode: Int,
    private val callable: Function1<*, *>
) : Function<Any, Any?> {
    override fun apply(it: Any): Any? = when (mode) {
        0 -> (callable as ResultCacheMapper)(it as Either<*, *>)
        else -> (callable as (Any) -> Any?)(it)
    }
}
