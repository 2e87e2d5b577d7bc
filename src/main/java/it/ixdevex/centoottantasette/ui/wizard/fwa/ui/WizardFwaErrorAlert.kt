/*
 * Chooses which error dialog to show for a WizardFwaViewModel.ErrorState, and either dialog is
 * titled with that state's stringResId. MODEM_DISCOVERY and NOT_LOGGED get a two-button
 * confirmation dialog whose confirm label depends on which of the two it is. Every other state
 * gets a single-button alert with the default app button text.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.AlertComposable
import it.ixdevex.centoottantasette.compose.ui.ConfirmationAlertComposable
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel

@Composable
internal fun WizardFwaErrorAlert(
    modifier: Modifier = Modifier,
    errorState: WizardFwaViewModel.ErrorState,
    onDismissRequest: () -> Unit = {},
    onConfirmationRequest: () -> Unit = {},
) {
    val isNoNumber = errorState == WizardFwaViewModel.ErrorState.MODEM_DISCOVERY
    val isNotLogged = errorState == WizardFwaViewModel.ErrorState.NOT_LOGGED
    // Both confirmation cases share the same dismiss label, and only the confirm label differs
    // between them.
    val isCodiceIstanza = isNoNumber || isNotLogged
    if (isCodiceIstanza) {
        ConfirmationAlertComposable(
            modifier = modifier,
            onDismissRequest = onDismissRequest,
            onConfirmationRequest = onConfirmationRequest,
            title = stringResource(id = errorState.stringResId),
            dismissText = stringResource(id = R.string.offerte_fwa_error_codice_istanza_dismiss_text),
            confirmText = stringResource(
                id = if (isNoNumber) {
                    R.string.offerte_fwa_error_modem_discovery_confirm_text
                } else {
                    R.string.offerte_fwa_error_not_logged_confirm_text
                }
            )
        )
    } else {
        // On this path onConfirmationRequest is never invoked, because AlertComposable receives
        // only the dismiss callback.
        AlertComposable(
            modifier = modifier,
            onDismissRequest = onDismissRequest,
            title = stringResource(id = errorState.stringResId),
            buttonText = stringResource(id = R.string.app_alert_default_button_text)
        )
    }
}
