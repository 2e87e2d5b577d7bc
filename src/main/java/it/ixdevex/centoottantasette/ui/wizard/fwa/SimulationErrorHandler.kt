/*
 * Handles a thrown error: passes it to jb.a_2.a.c, reports a GENERIC error on the view model and
 * sets tracking to TEST_ERROR.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

internal class SimulationErrorHandler(
    private val model: WizardFwaViewModel,
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        jb.a_2.a.c(throwable)
        model.reportError(WizardFwaViewModel.ErrorState.GENERIC)
        model.setTrackInfoState(WizardFwaViewModel.TrackInfoState.TEST_ERROR)
    }
}
