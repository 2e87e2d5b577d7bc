/*
 * Pushes the waiting form with retry enabled onto the dialog's uiState. The Disposable argument is
 * ignored; it only fits the doOnSubscribe callback through which AuthStateSwitch invokes this.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.dialog.AgWpsAuthDialogFragmentViewModel.DialogUiState

import io.reactivex.disposables.Disposable

class ShowRetryForm(private val model: AgWpsAuthDialogFragmentViewModel): (Disposable) -> Unit {
    override fun invoke(event: Disposable) {
        model.uiState.onNext(DialogUiState.DialogForm(
            R.string.modemAuth_Waiting_Title,
            R.string.modemAuth_Waiting_Message,
            R.drawable.ic_modem_wait_24dp,
            isRetry = true))
    }
}
