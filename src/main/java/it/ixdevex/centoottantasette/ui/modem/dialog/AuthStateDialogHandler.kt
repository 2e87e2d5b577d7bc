/*
 * Turns the final outcome of the modem authentication into dialog states pushed on the view
 * model's uiState. Failed shows an error form with retry off. Succeeded shows a success form and
 * then immediately pushes DialogDismiss, so observers see both, in that order. Any other state
 * pushes nothing.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.dialog.AgWpsAuthDialogFragmentViewModel.AuthState
import it.ixdevex.centoottantasette.ui.modem.dialog.AgWpsAuthDialogFragmentViewModel.DialogUiState

class AuthStateDialogHandler(private val model: AgWpsAuthDialogFragmentViewModel): (AuthState) -> Unit {
    override fun invoke(state: AuthState) {
        if (state == AuthState.Failed) {
            model.uiState.onNext(DialogUiState.DialogForm(
                R.string.alert_title,
                R.string.wrongPin,
                R.drawable.ic_error_red_24dp,
                false))

        } else if (state == AuthState.Succeeded) {
            model.uiState.onNext(
                    DialogUiState.DialogForm(
                            R.string.success_title,
                            R.string.wrongPin,
                            R.drawable.ic_check_circle_green_24dp,
                            isRetry = false))
            model.uiState.onNext(
                    DialogUiState.DialogDismiss)
        }
    }
}
