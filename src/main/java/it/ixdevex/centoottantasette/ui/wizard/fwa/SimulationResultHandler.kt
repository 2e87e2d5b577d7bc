/*
 * Routes a two-branch result to the view model: one branch reports a GENERIC error, the other
 * shows CLI, RSRP and SINR and marks TEST_SUCCESS.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

internal class SimulationResultHandler(
    private val model: WizardFwaViewModel,
) : (V1.a_2<Throwable, AGSaveResponse>) -> Unit {

    override fun invoke(result: V1.a_2<Throwable, AGSaveResponse>) {
        when (result) {
            is V1.a_2.a_3 -> {
                jb.a_2.a.c(result.a)
                model.reportError(WizardFwaViewModel.ErrorState.GENERIC)
                model.setTrackInfoState(WizardFwaViewModel.TrackInfoState.TEST_ERROR)
            }
            is V1.a_2.b_2 -> {
                // Results are cleared before the try, so a failure below leaves them empty rather
                // than stale.
                model.clearResults()
                try {
                    val cli = model.modemRepository.getCliForUi()
                    // Null values stay null; a value like -97.6 becomes -97, since toInt truncates
                    // toward zero.
                    val rsrp = result.a.mobileLineStatus.rsrp?.toDouble()?.toInt()
                    val sinr = result.a.mobileLineStatus.sinr?.toDouble()?.toInt()
                    model.showValues(cli, rsrp, sinr)
                    model.setTrackInfoState(WizardFwaViewModel.TrackInfoState.TEST_SUCCESS)
                } catch (e: Exception) {
                    jb.a_2.a.c(e)
                    model.setErrorState(WizardFwaViewModel.ErrorState.GENERIC, UpdateErrorStateAction)
                    model.setTrackInfoState(WizardFwaViewModel.TrackInfoState.TEST_ERROR)
                }
            }
        }
    }
}
