/*
 * Switches the modem to the clicked line, then emits an event that makes the screen finish.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LineSelectedLambda(
    private val viewModel: LineSelectActivityViewModel
) : Function1<LineItem, Unit> {
    override fun invoke(lineItem: LineItem) {
        val line = lineItem.line
        // The event is emitted only after newLineSelected returns, so the screen closes after the
        // switch completes.
        viewModel.viewModelScope.launch {
            viewModel.newLineSelected(line)
            viewModel.mutableEvents.emit(LineSelectActivityViewModel.LineSelectEvent.LineSelectEventNone)
        }
    }
}
