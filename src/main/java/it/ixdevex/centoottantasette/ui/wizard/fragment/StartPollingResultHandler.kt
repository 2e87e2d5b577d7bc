/*
 * Turns the final speed-test state into view-model updates for the wizard's line section. On
 * Success it logs and tracks the result, stores the speed in two units, builds a new LineCardState
 * for lineCardState and records the section result. Any other state is logged as an error and sent
 * to onSpeedTestError. Both paths end with onSpeedTestFinished.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

import analytics.Analytics
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import logging.Log
import utils.AnalyticsTracker
import java.math.BigDecimal
import java.math.RoundingMode

internal class StartPollingResultHandler(
    private val viewModel: TestWizardViewModel
) : (TestWizardViewModel.UiState) -> Unit {

    override fun invoke(state: TestWizardViewModel.UiState) {
        if (state is TestWizardViewModel.UiState.Success) {
            Log.AppLogger.log("Tr-143 SpeedTest: ${state.speed}")
            AnalyticsTracker.trackEvent(Analytics.SPEED_TEST_RESULT)
            viewModel.apply {
                // Going through toString keeps the decimal as printed, then one decimal is kept,
                // rounding away from zero: 23.41 becomes 23.5.
                speedMbps = BigDecimal(state.speed.toString()).setScale(1, RoundingMode.UP)
                speedKbps = state.speed * 1000
                // The card's speed text reads the rounded speedMbps set above, so that assignment
                // must come first. The warning key follows line type: FTTH, else ADSL, else L2V.
                lineCardState.j(
                    LineCardState(
                        title = "Linea ${lineDetails.cliForUi}",
                        documentNumber = documentNumber,
                        tariffDescription = getTariffDescription(agSaveResponse.profiloTariffario),
                        minimumLineSpeedText = getMinimumLineSpeedText(agSaveResponse.profiloTariffario),
                        declaredServiceSpeedText = if (line?.type != Line.Type.FTTH) "${AnalyticsTracker.formatNumber(agSaveResponse.velocitaMaxDownload / 1000.0f)}M" else null,
                        lastCheckSpeedText = "${speedMbps}M",
                        lastCheckSpeedListItemColor = getSpeedResult(line, (state.speed * 1000).toInt(), agSaveResponse).second.color,
                        lastCheckSpeedTextColorRes = getSpeedResult(line, (state.speed * 1000).toInt(), agSaveResponse).first,
                        tariffWarningText = if (line?.isFtth() == true) configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L2F.toString()] else if (line?.isAdsl() == true) configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L2A.toString()] else configModem.configWizardNavigazione.warnings[ConfigModem.ConfigWizardNavigazione.WizardWarningsKey.L2V.toString()],
                        newCreatedCli = newCreatedCli,
                    )
                )
                // getSpeedResult gets the speed times 1000 truncated by toInt, so 23.4567 gives
                // 23456. The card's color comes from the same pair.
                updateSectionResult(TestWizardSections.LINEA, getSpeedResult(line, (state.speed * 1000).toInt(), agSaveResponse).second)
            }
        } else {
            Log.AppLogger.logError("Tr-143 error")
            viewModel.onSpeedTestError()
        }
        viewModel.onSpeedTestFinished()
    }
}
