package functions

import io.reactivex.ObservableSource

/**
 * Merged Rx mapper: hands each value to the wrapped function and returns the observable it builds.
 * Only kind 25 (the discovered line handed on to the modem flow) is called.
 */
class ObservableMapper(@JvmField val target: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Function<Any?, ObservableSource<Any?>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): ObservableSource<Any?> =
        (target as (Any?) -> Any?).invoke(value) as ObservableSource<Any?>
}
