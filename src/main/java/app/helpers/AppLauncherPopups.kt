package app.helpers

import android.content.Context
import dialogs.showPopupDialog
import dialogs.showRadioButtonsDialog
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons

/** Shows [popup] over [context] as a dialog; a click on one of its buttons reaches [onButtonClick]. */
fun AppLauncher.showPopup(context: Context, popup: Popup, onButtonClick: (Popup.Button) -> Any?) {
    showPopupDialog(context, popup) { onButtonClick(it) }
}

/**
 * Shows [popup] over [context] as a single-choice dialog; a click on one of its buttons hands the
 * button's action and the index of the checked option (-1: none) to [onButtonClick].
 */
fun AppLauncher.showRadioPopup(context: Context, popup: PopupWithRadioButtons, onButtonClick: (String, Int) -> Any?) {
    showRadioButtonsDialog(context, popup) { button, checked -> onButtonClick(button.action, checked) }
}

/** Shows [message] as a short toast, as the resource form of showMessage does with its text. */
fun AppLauncher.showMessage(context: Context, message: String) = helpers.showToast(context, message)
