package app.session

import io.reactivex.SingleSource as UploadTestAdsl
import app.dispatch2.CallbackDispatcher
import app.modem3.WifiInfoLoader
import io.reactivex.functions.Function as Transformer

// Wraps one of several lambdas; kind selects the lambda type and the cast applied to its result.
class MappingFunction(val kind: Int, val delegate: (Any?) -> Any?) :
    Transformer<Any, Any> {
    /**
     * Kind 1 and any unlisted kind fall to the else branch; a delegate or result of another type
     * throws ClassCastException instead of returning.
     */
    override fun apply(t: Any): Any = when (kind) {
        2 -> (delegate as CallbackDispatcher).invoke(t) as Unit
        else -> (delegate as WifiInfoLoader).invoke(t as functional.Either<*, *>) as UploadTestAdsl<*>
    }
}
