package app.dispatch3

/**
 * Merged Rx mapper: hands each value to the wrapped function and returns its result. Only kind 7
 * (the push registration result handed to its handler) is called.
 */
class FunctionWrapper(@JvmField val target: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any? = (target as (Any?) -> Any?).invoke(value)
}
