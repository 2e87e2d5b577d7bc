/*
 * Maps the current uiState to screen changes: Loading hides the fingerprint option and stores its
 * message in messageState, Ready shows the option, Hidden redirects to main and Idle does nothing.
 */
package it.ixdevex.centoottantasette.ui.startup.loading.ui

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableIntState

import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel.StartupLoadingData
import it.ixdevex.centoottantasette.ui.startup.loading.StartupLoadingViewModel.StartupLoadingUiState

/** Launched effect 3: apply the startup UI state. */
fun StartupLoadingStateTask(
    viewModel: StartupLoadingViewModel,
    appContext: Context,
    setupLoadingData: State<StartupLoadingData>,
    showFingerprintState: MutableState<Boolean>,
    messageState: MutableIntState,
) {
    when (val uiAction = setupLoadingData.value.uiState) {
        is StartupLoadingUiState.Loading -> {
            showFingerprintState.value = false
            // Ready sets only the fingerprint flag, so the message last stored by a Loading state
            // stays in messageState.
            messageState.intValue = uiAction.message
        }

        is StartupLoadingUiState.Ready -> showFingerprintState.value = true

        is StartupLoadingUiState.Hidden -> StartupLoadingViewModel.redirectToMain(appContext)

        is StartupLoadingUiState.Idle -> Unit
    }
}
