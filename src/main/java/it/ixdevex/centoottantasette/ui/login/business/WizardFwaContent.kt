/*
 * Composable wrapper that forwards the wizard's state to ScreenContent. The screen, form, step,
 * dialog and status State objects are read inside invoke, so a change to any of them recomposes
 * the call with fresh values.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaFragment
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.ui.ScreenContent
import it.ixdevex.centoottantasette.utils.Resource

internal class WizardFwaContent(
    private val viewModel: WizardFwaViewModel,
    private val screenState: State<WizardFwaViewModel.ScreenState>,
    private val formState: State<WizardFwaViewModel.FormState>,
    private val stepState: State<WizardFwaViewModel.StepState>,
    private val dialogState: State<WizardFwaViewModel.DialogState>,
    private val statusState: State<Resource.Status>
) {

    @Composable
    operator fun invoke() {
        // The first argument is always null here. The back action reaches viewModel.onBack through
        // a lambda, and the navigator and openPath are read again at each composition.
        ScreenContent(
            null,
            screenState.value,
            formState.value,
            viewModel.navigator,
            { viewModel.onBack() },
            stepState.value,
            dialogState.value,
            statusState.value,
            WizardFwaFragment.openPath
        )
    }
}
