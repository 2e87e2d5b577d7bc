package app.dispatch2

import androidx.compose.animation.core.o1_2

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
     * ClassCastException. Any kind not listed goes to o1_2.
     */
    override fun accept(value: Any?) {
        when (kind) {
            24 -> {
                val callback = target as o1_2
                val application = TimModemApplication.instance
                callback.invoke(value)
            }
            else -> (target as o1_2).invoke(value)
        }
    }
}
