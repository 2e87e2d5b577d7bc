package actions

import android.content.Intent
import dialogs.showPopupDialog
import it.ixdevex.centoottantasette.StartClient187
import it.ixdevex.centoottantasette.extensions.goToLogin
import it.ixdevex.centoottantasette.ui.startup.StartupActivity
import startup.StartupActivityViewModel.UiState

/**
 * Work that a screen holds until it is started again, selected by [kind]; only the kinds that the
 * tree builds are here.
 */
class DeferredAction(private val kind: Int, private val value: Any?, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            // The start activity draws a state of its view model.
            2 -> with(target as StartClient187) {
                when (val state = value as UiState) {
                    is UiState.PopupState -> if (state.visible) {
                        viewModel.currentPopup?.let { popup ->
                            showPopupDialog(this, popup) { onDialogDismissed() }
                        }
                    }
                    is UiState.Proceed -> onContinue()
                    UiState.NavigateToLogin -> {
                        goToLogin()
                        finish()
                    }
                    // The start screens (welcome, guide, agreement) are the start activity's.
                    UiState.NavigateToOnboarding -> {
                        startActivity(Intent(this, StartupActivity::class.java))
                        finish()
                    }
                }
            }
            else -> throw IllegalArgumentException("DeferredAction kind $kind")
        }
    }
}
