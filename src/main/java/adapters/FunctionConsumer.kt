package adapters

/**
 * An Rx consumer that hands each value to [function]; [kind] tells the merged callers apart
 * (18, 21), and each of them only passes the value on.
 */
class FunctionConsumer(
    @JvmField val function: (Any?) -> Any?,
    @JvmField val kind: Int
) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(value: Any?) {
        function(value)
    }
}
