package adapters

/**
 * Hands a Kotlin function to Rx as the Predicate of a filter step.
 * [target] is the Kotlin function that every call is handed to; [kind] names the call site
 * (the cases that the callers build all forward in the same way).
 */
@Suppress("UNCHECKED_CAST")
class StepAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Predicate<Any?> {

    override fun test(t: Any): Boolean = (target as (Any?) -> Any?).invoke(t) as Boolean
}
