package app.helpers

import android.content.Context
import dialogs.showPopupDialog
import dialogs.showRadioButtonsDialog
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons

/** Shows [popup] as a dialog on [context]; a button click goes to [onButtonClick]. */
fun AppLauncher.showPopup(context: Context, popup: Popup, onButtonClick: (Popup.Button) -> Any?) {
    showPopupDialog(context, popup) { onButtonClick(it) }
}

/** Shows [message] in a warning popup whose one button only closes it. */
fun AppLauncher.showMessage(context: Context, message: String) {
    showPopupDialog(context, Popup.single(message)) {}
}

/** Shows [popup]'s options as a single-choice dialog; a click hands the button and the checked option to [onButtonClick]. */
fun AppLauncher.showRadioPopup(
    context: Context,
    popup: PopupWithRadioButtons,
    onButtonClick: (PopupWithRadioButtons.Button, Int) -> Any?,
) {
    showRadioButtonsDialog(context, popup) { button, checked -> onButtonClick(button, checked) }
}
