/*
 * Adapts one (Any?) -> Any? function to RxJava's Consumer and Function interfaces and passes each
 * received value on to it.
 */
package it.ixdevex.centoottantasette.ui.modem.section.improve

import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning.WifiWarningFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.ChangeOperationViewModel

class ConsumerFunctionAdapter(val index: Int, val function: (Any?) -> Any?) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any, Any> {

    /**
     * Every index, including the else branch, ends in the same call with the same value.
     */
    override fun accept(value: Any?) {
        when (index) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            3 -> function(value)
            else -> {
                // reads the fragment's companion before forwarding
                WifiWarningFragment.Companion
                function(value)
            }
        }
    }

    /**
     * Throws ClassCastException when function returns anything other than an OperationResult.
     */
    override fun apply(value: Any): Any {
        return function(value) as ChangeOperationViewModel.OperationResult
    }
}
