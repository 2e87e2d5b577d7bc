package app.helpers

import android.content.Context
import dialogs.showPopupDialog
import it.ixdevex.centoottantasette.model.ui.Popup

/** Shows [popup] over [context] as a dialog; a click on one of its buttons reaches [onButtonClick]. */
fun AppLauncher.showPopup(context: Context, popup: Popup, onButtonClick: (Popup.Button) -> Unit) {
    showPopupDialog(context, popup, onButtonClick)
}
