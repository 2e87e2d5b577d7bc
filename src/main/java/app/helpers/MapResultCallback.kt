package app.helpers

import it.ixdevex.centoottantasette.ui.lineselect.LineItem
import functional.Either

/** Kind 0: passes the value of a successful result to the callback; otherwise passes the line item. */
class MapResultCallback(val kind: Int, val callback: Function1<Any?, Any?>) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null result throws here; a failed result is dropped and the callback is never
                // called.
                val either = (p1 as Either<*, *>?)!!
                if (either is Either.Success<*>) {
                    callback.invoke(either.value)
                }
            }

            else -> {
                // A non-LineItem argument throws; the item is passed on unchanged.
                val lineItem = p1 as LineItem
                callback.invoke(lineItem)
            }
        }
    }
}
