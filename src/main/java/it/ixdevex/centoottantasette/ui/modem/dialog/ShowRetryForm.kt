package it.ixdevex.centoottantasette.ui.modem.dialog

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.dialog.AgWpsAuthDialogFragmentViewModel.DialogUiState

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposable as b_2

class ShowRetryForm(private val model: AgWpsAuthDialogFragmentViewModel): (b_2) -> Unit {
    /**
     * The event is ignored; every call puts the waiting form, with isRetry true, on uiState.
     */
    override fun invoke(event: b_2) {
        model.uiState.onNext(DialogUiState.DialogForm(
            R.string.modemAuth_Waiting_Title,
            R.string.modemAuth_Waiting_Message,
            R.drawable.ic_modem_wait_24dp,
            isRetry = true))
    }
}
