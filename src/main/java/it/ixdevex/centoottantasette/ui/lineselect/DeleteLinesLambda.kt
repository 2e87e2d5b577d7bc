/*
 * Deletes the stored data of each given line by its cli inside the view model's scope, then asks
 * the modem manager to refresh.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import androidx.lifecycle.viewModelScope
import it.ixdevex.centoottantasette.model.ModemLine
import kotlinx.coroutines.launch

class DeleteLinesLambda(
    private val viewModel: LineSelectActivityViewModel
) : Function1<List<ModemLine>, Unit> {
    override fun invoke(linesToDelete: List<ModemLine>) {
        viewModel.viewModelScope.launch {
            for (line in linesToDelete) {
                // Empty lines are skipped, and a line is deleted only when it has a file name.
                if (line.isEmpty) continue
                line.fileName?.let {
                    viewModel.modemFiles.deleteLine(line.cli!!)
                }
            }
        }
        viewModel.modemManager.refresh()
    }

}
