package app.session

import io.reactivex.SingleSource
import app.dispatch2.CallbackDispatcher
import io.reactivex.functions.Function

// Wraps one of several lambdas; kind selects the lambda type and the cast applied to its result.
class MappingFunction(val kind: Int, val delegate: (Any?) -> Any?) :
    Function<Any, Any> {
    /**
     * Kind 2 is the only kind that the built code constructs (SessionManager); a delegate or result
     * of another type throws ClassCastException instead of returning.
     */
    override fun apply(t: Any): Any = when (kind) {
        else -> (delegate as CallbackDispatcher).invoke(t) as Unit
    }
}
