package app.dispatch2

import androidx.compose.animation.core.ModemDiscoveryLambdas

import io.reactivex.functions.Consumer

import it.ixdevex.centoottantasette.TimModemApplication

/**
 * Routes every functional interface call to the wrapped [target], chosen by [kind].
 */
class DelegatingCallback(
    val target: Any?, val kind: Int
) : Consumer<Any?> {

    /**
     * The branch is picked by kind alone, so a target that does not match its kind fails here with
     * ClassCastException. Any kind not listed goes to ModemDiscoveryLambdas.
     */
    override fun accept(value: Any?) {
        when (kind) {
            24 -> {
                val callback = target as ModemDiscoveryLambdas
                val application = TimModemApplication.instance
                callback.invoke(value)
            }
            else -> (target as ModemDiscoveryLambdas).invoke(value)
        }
    }
}
