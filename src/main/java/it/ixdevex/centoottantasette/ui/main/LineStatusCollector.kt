/*
 * Feeds each modem line update into the main UI state, turning the ModemLine.EMPTY sentinel into a
 * null phone number and any other line into its cliForUi.
 */
package it.ixdevex.centoottantasette.ui.main

import it.ixdevex.centoottantasette.model.ModemLine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LineStatusCollector(private val viewModel: MainViewModel) : FlowCollector<ModemLine> {

    override suspend fun emit(value: ModemLine) {
        val cli = if (value == ModemLine.EMPTY) null else value.cliForUi
        viewModel.mutableState.update { it.copy(phoneNumber = cli) }
    }
}
