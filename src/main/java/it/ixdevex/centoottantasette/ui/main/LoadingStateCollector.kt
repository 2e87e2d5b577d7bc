/*
 * Writes the loading flag into the main UI state, forcing it to true while no modem line is
 * stored, whatever value arrives.
 */
package it.ixdevex.centoottantasette.ui.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.dispatch2.ModemStateStore

internal class LoadingStateCollector(private val viewModel: MainViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel.mutableState.update { it.copy(isLoading = value || ModemStateStore.lineState.get() == null) }
    }
}
