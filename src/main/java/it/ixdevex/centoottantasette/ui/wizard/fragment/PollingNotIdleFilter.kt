/*
 * Rejects Idle states, which PollingStateMapper emits while a test is still running or retryable.
 */
package it.ixdevex.centoottantasette.ui.wizard.fragment

internal object PollingNotIdleFilter : (TestWizardViewModel.UiState) -> Boolean {
    override fun invoke(state: TestWizardViewModel.UiState): Boolean = state !is TestWizardViewModel.UiState.Idle
}
