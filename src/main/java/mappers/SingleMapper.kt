package mappers

/**
 * Hands a Kotlin function that returns a Single to Rx as the mapper of a flatMapSingle step.
 * [target] is the Kotlin function that every call is handed to; [kind] names the call site
 * (the cases that the callers build all forward in the same way).
 */
@Suppress("UNCHECKED_CAST")
class SingleMapper(@JvmField val target: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>> {

    override fun apply(t: Any): io.reactivex.SingleSource<Any?> =
        (target as (Any?) -> Any?).invoke(t) as io.reactivex.SingleSource<Any?>
}
