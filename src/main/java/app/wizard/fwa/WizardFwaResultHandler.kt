/*
 * Handles outcomes for the FWA wizard, chosen by kind. Kind 0 receives the Either from the saveAg
 * call: a Failure is logged and shown as a generic error, while a Success clears loading and shows
 * the line's signal values. Any other kind takes a String and closes the test only when the job is
 * active and all three results are present.
 */
package app.wizard.fwa

import androidx.compose.animation.core.FwaErrorLambdas
import functional.Either
import logging.Logger
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel

class WizardFwaResultHandler(
    private val viewModel: WizardFwaViewModel,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {

            // Handles the result of the save request
            0 -> {
                val result = p1 as Either<*, *>
                if (result is Either.Failure) {
                    Logger.error(result.value as Throwable)
                    viewModel.showError(WizardFwaViewModel.ErrorState.GENERIC, FwaErrorLambdas(18))
                    viewModel.trackInfo(WizardFwaViewModel.TrackInfoState.TEST_ERROR)
                }
                if (result is Either.Success) {
                    val alwaysGood = result.value as AGSaveResponse
                    // Loading is cleared before the try block, so it stays cleared even when
                    // showing the result fails and the catch reports a generic error instead.
                    viewModel.clearLoading()
                    try {
                        viewModel.showSignalResult(
                            viewModel.modemLine.cliForUi,
                            alwaysGood.mobileLineStatus.RSRP?.toDouble()?.toInt(),
                            alwaysGood.mobileLineStatus.SINR?.toDouble()?.toInt()
                        )
                        viewModel.trackInfo(WizardFwaViewModel.TrackInfoState.TEST_SUCCESS)
                    } catch (e: Exception) {
                        Logger.error(e)
                        viewModel.showError(WizardFwaViewModel.ErrorState.GENERIC, FwaErrorLambdas(18))
                        viewModel.trackInfo(WizardFwaViewModel.TrackInfoState.TEST_ERROR)
                    }
                }
            }

            // Completes the test once all three results are available
            else -> {
                p1 as String
                if (viewModel.testJob?.isActive == true) {
                    val status = (viewModel.uiState.value as WizardFwaViewModel.ActionEvents).testResults
                    if (status?.firstResult != null && status.secondResult != null && status.thirdResult != null) {
                        viewModel.setActualLoading(WizardFwaViewModel.TelephonySectionNavTestsActualLoading.NONE)
                        // Once all three results exist, the timeout is raised to Long.MAX_VALUE.
                        // Monitoring data is sent only when monitoringHdmfe is enabled, before the
                        // OK result is tracked.
                        viewModel.updateTimeout(Long.MAX_VALUE)

                        if (viewModel.appConfig.modem.monitoringHdmfe) viewModel.sendMonitoringData()
                        viewModel.trackResult(Const.Generic.OK)
                    }
                }
            }
        }
    }
}
