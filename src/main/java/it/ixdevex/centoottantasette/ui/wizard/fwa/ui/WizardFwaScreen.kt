/*
 * Top-level screen composable of the FWA wizard. It derives loading and error flags from the view
 * model's screen state and delegates the body to ScreenBody inside a LoaderBox. A generic error
 * sets a remembered flag that LoaderBox uses to show ErrorPopup. Either popup button clears the
 * flag and runs onAction.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import it.ixdevex.centoottantasette.compose.ui.LoaderBox
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

@Composable
fun ScreenContent(
    modifier: Modifier = Modifier,
    screenState: WizardFwaViewModel.ScreenState,
    uiState: WizardFwaViewModel.UiState,
    suggestionState: WizardFwaViewModel.SuggestionState,
    onAction: () -> Unit,
    navigationEvents: WizardFwaViewModel.NavigationEvents,
    actionEvents: WizardFwaViewModel.ActionEvents,
    networkInfo: WifiStateMonitor.NetworkInfo,
    onNavigate: (Any) -> Unit
) {
    // Stato locale per il popup di errore
    val showError = remember { mutableStateOf(false) }
    val context = LocalContext.current

    val errorState = screenState.errorState.errorState
    // Only GENERIC opens the popup here; hasError, which is passed to ScreenBody, is true for any
    // state other than NONE.
    val isError = errorState === WizardFwaViewModel.ErrorState.GENERIC
    val hasError = errorState !== WizardFwaViewModel.ErrorState.NONE
    val isLoading = screenState.loadingState !== WizardFwaViewModel.LoadingState.NONE
    // This runs during composition, so the flag is set to true again on every recomposition while
    // the state remains GENERIC. Only onClickError sets it back to false.
    if (isError) {
        // Attiva il popup di errore
        showError.value = true
    }
    val onClickError: () -> Unit = {
        showError.value = false
        onAction()
    }

    LoaderBox(
        showPopup = showError.value,
        popup = {
            ErrorPopup(
                errorState = screenState.errorState.errorState,
                onPrimary = onClickError,
                onSecondary = onClickError
            )
        },
        content = {
            ScreenBody(
                isLoading,
                screenState,
                modifier,
                uiState,
                hasError,
                context,
                onNavigate,
                navigationEvents,
                actionEvents,
                networkInfo,
                suggestionState,
                showError
            )
        }
    )
}
