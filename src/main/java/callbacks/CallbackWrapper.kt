package callbacks

/**
 * Hands a Kotlin function to Rx as a Predicate (a stream's stop test), a Consumer (a success callback)
 * or a Function (a mapping step).
 * [target] is the Kotlin function that every call is handed to; [kind] names the call site
 * (the cases that the callers build all forward in the same way).
 */
@Suppress("UNCHECKED_CAST")
class CallbackWrapper(@JvmField val target: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Predicate<Any?>,
    io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Function<Any?, Any?> {

    override fun test(t: Any): Boolean = (target as (Any?) -> Any?).invoke(t) as Boolean

    override fun accept(t: Any?) {
        (target as (Any?) -> Any?).invoke(t)
    }

    /** As a Function (a mapping step, e.g. SingleMap's): the function's result. */
    override fun apply(t: Any): Any? = (target as (Any?) -> Any?).invoke(t)
}
