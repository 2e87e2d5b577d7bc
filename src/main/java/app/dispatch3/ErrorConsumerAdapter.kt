package app.dispatch3

/**
 * Merged Rx error consumer: hands the error to the wrapped function. Only kind 5 (the HDM report
 * failure) is called.
 */
class ErrorConsumerAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Consumer<Throwable> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(error: Throwable) {
        (target as (Any?) -> Any?).invoke(error)
    }
}
