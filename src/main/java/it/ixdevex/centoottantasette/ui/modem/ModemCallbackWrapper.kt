/*
 * Adapts one Kotlin function to two callback interfaces. As a ResultConsumer it hands each value
 * to the function and drops the return value. As a Transformer it casts the function's return
 * value to ChangeSsidViewModel.State.
 */
package it.ixdevex.centoottantasette.ui.modem

import app.functions.ResultConsumer
import app.functions.Transformer
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel

class ModemCallbackWrapper(private val kind: Int, private val function: Function1<*, *>) : ResultConsumer<Any?>, Transformer<Any, ChangeSsidViewModel.State> {
    // Every kind forwards the value unchanged to the wrapped function.
    override fun accept(t: Any?) {
        when(kind) {
            0 -> (function as Function1<Any?, Any?>).invoke(t)
            1 -> (function as Function1<Any?, Any?>).invoke(t)
            else -> (function as Function1<Any?, Any?>).invoke(t)
        }
    }

    /**
     * The function must return a non-null ChangeSsidViewModel.State, or the cast throws.
     */
    override fun apply(p0: Any): ChangeSsidViewModel.State {
        return ((function as Function1<Any?, Any?>).invoke(p0) as ChangeSsidViewModel.State)
    }
}
