/*
 * Wraps one function so RxJava can use it as a Consumer, Function or Predicate; each method calls
 * the function with its argument and casts the result as needed.
 */
package app.adapters

import functional.Either
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// Adapts a one-argument function to the accept, apply and test interfaces
class LambdaConsumerAdapter(
    val kind: Int,
    val function: (Any?) -> Any?
) : Function<Any, Any>, Consumer<Any?>, Predicate<Any> {

    override fun accept(o: Any?) {
        function.invoke(o)
    }

    override fun apply(p0: Any): Any {
        return function.invoke(p0) as Either<*, *>
    }

    override fun test(p0: Any): Boolean {
        return function.invoke(p0) as Boolean
    }
}
