/*
 * Lets one Kotlin function serve as an RxJava Function or Consumer. apply returns its result and
 * accept drops it. The function must be a SlideInLambdas.
 */
package app.modem3

class EitherMapperAdapter(
    private val function: kotlin.Function1<Any?, Any>,
) : io.reactivex.functions.Function<Any, Any?>, io.reactivex.functions.Consumer<Any> {

    override fun apply(o: Any): Any? = (function as androidx.compose.animation.core.SlideInLambdas).invoke(o)

    override fun accept(o: Any) {
        (function as androidx.compose.animation.core.SlideInLambdas).invoke(o)
    }
}
