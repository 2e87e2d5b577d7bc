/*
 * Reduces each modem state to a loading Boolean for a downstream collector: true for Loading, and
 * true for Error only while no line state is stored.
 */
package it.ixdevex.centoottantasette.ui.main

import it.ixdevex.centoottantasette.model.modem.ModemState
import kotlinx.coroutines.flow.FlowCollector
import app.dispatch2.ModemStateStore

internal class LoadingStateMapper(private val downstream: FlowCollector<Boolean>) : FlowCollector<ModemState> {

    override suspend fun emit(value: ModemState) {
        // Example: an Error arriving after a line was stored yields false, while the same Error
        // before any line yields true; LoadingStateCollector then applies the same null check
        // again.
        downstream.emit(
            value is ModemState.Loading ||
                    (value is ModemState.Error && ModemStateStore.lineState.get() == null)
        )
    }
}
