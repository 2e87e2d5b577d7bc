/*
 * Wraps a Kotlin function for RxJava. apply casts it to CallbackDispatcher when kind is 0 and
 * calls it as a plain function otherwise. accept always casts it to WifiStepFunction, whatever
 * kind is.
 */
package app.modem3

import app.dispatch3.CallbackDispatcher
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiStepFunction

class FunctionAdapter(
    private val kind: Int,
    private val function: kotlin.Function1<Any?, Any>,
) : io.reactivex.functions.Function<Any, Any?>, io.reactivex.functions.Consumer<Any> {

    override fun apply(o: Any): Any? = when (kind) {
        0 -> (function as CallbackDispatcher).invoke(o)
        else -> (function as (Any?) -> Any?).invoke(o)
    }

    override fun accept(o: Any) {
        (function as WifiStepFunction).invoke(o)
    }
}
