/*
 * Exposes one Kotlin function as an RxJava Function or Consumer. apply needs it to be a
 * LambdaDispatcher and returns its result. accept needs a ModemResponseAndSyncLambdas and drops
 * the result.
 */
package app.modem3

import app.dispatch3.LambdaDispatcher

class SaveResponseFunctionAdapter(
    private val function: kotlin.Function1<Any?, Any>,
) : io.reactivex.functions.Function<Any, Any?>, io.reactivex.functions.Consumer<Any> {

    override fun apply(o: Any): Any? = (function as LambdaDispatcher).invoke(o)

    override fun accept(o: Any) {
        (function as androidx.camera.viewfinder.compose.internal.ModemResponseAndSyncLambdas).invoke(o)
    }
}
