/*
 * Same predicate as PollingNotIdleFilter: it passes every UI state except Idle.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

internal object PollingNotIdleFilterSecond : (TestWizardViewModel.UiState) -> Boolean {
    override fun invoke(state: TestWizardViewModel.UiState): Boolean = state !is TestWizardViewModel.UiState.Idle
}
