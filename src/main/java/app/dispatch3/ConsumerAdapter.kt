package app.dispatch3

/**
 * Merged Rx consumer: hands each value to the wrapped function. Kinds 0 (the consents reload
 * result) and 3 (the HDM report result) are called; both only forward the value.
 */
class ConsumerAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (target as (Any?) -> Any?).invoke(value)
    }
}
