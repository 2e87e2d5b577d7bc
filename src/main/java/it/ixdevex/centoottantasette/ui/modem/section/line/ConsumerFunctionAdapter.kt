/*
 * Wraps one lambda so it can serve both as a ResultConsumer and as a Transformer that yields a
 * ShowPopup. accept runs the lambda and discards its result, and apply runs it and casts the
 * result.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import functions.ResultConsumer
import functions.Transformer
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class ConsumerFunctionAdapter<T>(
    private val kind: Int,
    private val function: (T) -> Any?
) : ResultConsumer<T>, Transformer<T, BaseViewModel.PopupState.ShowPopup> {
    override fun accept(t: T) {
        // Every branch makes the same call, so kind has no effect on what accept does.
        when (kind) {
            0 -> {
                function.invoke(t)
            }

            1 -> {
                function.invoke(t)
            }

            2 -> {
                function.invoke(t)
            }

            3 -> {
                function.invoke(t)
            }

            else -> function.invoke(t)
        }
    }

    /**
     * The lambda must return a ShowPopup here; any other value, null included, makes the cast
     * throw.
     */
    override fun apply(t: T): BaseViewModel.PopupState.ShowPopup =
        function.invoke(t) as BaseViewModel.PopupState.ShowPopup
}
