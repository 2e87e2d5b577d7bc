package adapters

import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Error
import it.ixdevex.centoottantasette.tracking.Const.ErrorInfo.Service
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import logging.Logger

/**
 * App code that R8 merged into one class: a one-argument callback on a view model, the case
 * chosen by [kind]. Only the case that the tree constructs is here: 20, the slow-internet
 * wizard's velox polling error (the polling stream's doOnError), which ends the test as an
 * error, as the polling result handler does for an error state.
 */
class ViewModelCallback(@JvmField val viewModel: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            else -> {
                val model = viewModel as TestWizardViewModel
                val error = p1 as Throwable
                Logger.error("Tr-143 polling error: ${error.message}")
                model.onTestError(Triple(Service.TEST_VELOX, Error.ERROR, ""))
                TestWizardViewModel.notifyTestEnd(model)
            }
        }
        return Unit
    }
}
