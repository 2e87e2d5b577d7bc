package it.ixdevex.centoottantasette.ui.modem.section.line

import io.reactivex.functions.Consumer

/** Hands each value to [function]; [kind] names the call site that built it. */
class LambdaConsumer<T>(val kind: Int, private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(value: T) {
        function(value)
    }
}
