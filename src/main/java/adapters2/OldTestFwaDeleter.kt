/*
 * Runs as a completion callback once the old test of a room is deleted. With a measure, it saves
 * that measure under the new id through the view model. Without one, it removes every measure
 * whose room equals the old name from the screen state.
 */
package adapters2

import callbacks.CompletionCallback
import it.ixdevex.centoottantasette.model.modem.CoverageFwaMeasure
import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorViewModel
import kotlinx.coroutines.flow.update
import logging.Logger

class OldTestFwaDeleter(private val oldName: String, private val measure: CoverageFwaMeasure?, private val viewModel: TestFwaIndoorViewModel, private val newId: String) :CompletionCallback {
    override fun run() {
        Logger.e("Test Fwa for old $oldName deleted successfully")
        if(measure != null){
            viewModel.saveMeasure(measure, newId)
        }else {
            with(viewModel) {
                screenState.update {
                    it.copy(
                        coverageState = it.coverageState.copy(
                            measures = it.coverageState.measures.filter { it.room != oldName }
                        )
                    )
                }
            }
        }
    }
}
