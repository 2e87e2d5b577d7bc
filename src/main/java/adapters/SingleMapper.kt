package adapters

/**
 * Merged Rx mapper: hands each value to the wrapped function and returns its result. Only kind 5
 * (the ip2cli result mapped for the line discovery) is called.
 */
class SingleMapper(@JvmField val target: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Function<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any? = (target as (Any?) -> Any?).invoke(value)
}
