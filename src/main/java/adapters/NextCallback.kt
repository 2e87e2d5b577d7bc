package adapters

/**
 * Hands a Kotlin function to Rx as the Consumer that receives each item of a subscription.
 * [target] is the Kotlin function that every call is handed to; [kind] names the call site
 * (the cases that the callers build all forward in the same way).
 */
@Suppress("UNCHECKED_CAST")
class NextCallback(@JvmField val target: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Consumer<Any?> {

    override fun accept(t: Any?) {
        (target as (Any?) -> Any?).invoke(t)
    }
}
