/*
 * Forwards a UI state to the view model's subject, which replays the latest state to each new
 * subscriber.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

class NotifyUiReference(private val viewModel: WifiBackupFragmentViewModel) :
    (WifiBackupFragmentViewModel.UiState) -> Unit {
    override fun invoke(it: WifiBackupFragmentViewModel.UiState) {
        viewModel.uiStates.onNext(it)
    }

}
