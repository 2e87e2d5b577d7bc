package startup

import it.ixdevex.centoottantasette.model.ui.Popup

/** What the start screen's steps ask of the start activity that hosts them. */
interface StartupCallbacks {
    fun onContinue()

    fun showPopup(popup: Popup)

    fun onRetry()

    fun onAcceptTerms()

    fun onDialogDismissed()

    fun onStartRequested()

    fun onProceed()

    fun onBack()
}
