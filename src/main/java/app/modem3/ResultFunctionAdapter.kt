/*
 * An RxJava Function that calls the wrapped function on each item and returns its result. It casts
 * the function to a_2 when kind is 0 and to LineInfoErrorLambdas otherwise.
 */
package app.modem3

class ResultFunctionAdapter(
    private val kind: Int,
    private val function: kotlin.Function1<Any?, Any?>,
) : io.reactivex.functions.Function<Any, Any?> {

    override fun apply(o: Any): Any? = when (kind) {
        0 -> (function as androidx.camera.compose.a_2).invoke(o)
        else -> (function as androidx.compose.animation.core.LineInfoErrorLambdas).invoke(o)
    }
}
