/*
 * A delegated property for the test run state that, after each assignment, routes the new worker
 * result to the view model.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class WorkerResultObserver(
    initialState: TestInternetServicesViewModel.TestRunState,
    private val viewModel: TestInternetServicesViewModel
) : ObservableProperty<TestInternetServicesViewModel.TestRunState>(initialState) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: TestInternetServicesViewModel.TestRunState,
        newValue: TestInternetServicesViewModel.TestRunState
    ) {
        // Reacts to the worker result by its position in WorkerResult
        when (newValue.workerResult.ordinal) {
            // Ordinals 1 to 3 forward the output, 4 clears the running flag, and any other ordinal
            // does nothing, so reordering WorkerResult changes this routing.
            1, 2, 3 -> viewModel.onWorkerResult(newValue.output)
            4 -> viewModel.setRunning(false)
            else -> Unit
        }
    }
}
