package it.ixdevex.centoottantasette.ui.wizard.coverage

import androidx.compose.foundation.ViewModelCallbacks
import io.reactivex.ObservableSource

/**
 * The Rx mapping of WizardCoverageViewModel: kind 0, the only kind constructed, hands each value to the
 * target and returns the stream that it gives. (The other kinds: CallbackDispatcherUncalledKinds.kt.)
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : io.reactivex.functions.Function<Any?, Any?> {

    override fun apply(t: Any): Any {
        val callback = target as ViewModelCallbacks
        return (callback.invoke(
            t
        ) as ObservableSource<*>)
    }
}
