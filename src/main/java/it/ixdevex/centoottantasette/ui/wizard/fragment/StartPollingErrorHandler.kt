/*
 * Handles a speed-test error by logging its message and calling onSpeedTestError on
 * TestWizardViewModel.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import logging.Log

internal class StartPollingErrorHandler(
    private val viewModel: TestWizardViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.AppLogger.logError("SpeedTest error: ${error.message}")
        viewModel.onSpeedTestError()
    }
}
