package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.runtime.MutableState
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivityViewModel.LineToDelete

/**
 * Marks the given line as pending deletion.
 */
class SwipeStateResetAction(
    private val lineItem: LineItem?,
    private val swipeState: MutableState<LineToDelete?>
) : () -> Unit {
    override fun invoke() {
        // lineItem is passed with the fixed flags true and false.
        swipeState.value = LineToDelete(true, lineItem!!, false)
    }
}
