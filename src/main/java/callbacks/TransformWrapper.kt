package callbacks

/**
 * Hands a Kotlin function to Rx as the Function of a map step.
 * [target] is the Kotlin function that every call is handed to; [kind] names the call site
 * (the cases that the callers build all forward in the same way).
 */
@Suppress("UNCHECKED_CAST")
class TransformWrapper(@JvmField val target: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Function<Any?, Any?> {

    override fun apply(t: Any): Any? = (target as (Any?) -> Any?).invoke(t)
}
