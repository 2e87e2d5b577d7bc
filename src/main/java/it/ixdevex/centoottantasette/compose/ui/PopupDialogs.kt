package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import popup.PopupText

/** The popups that screens show by name. */
object PopupDialogs {

    /** Asks to confirm [testoPopUp]: OK calls [onOkSelected], cancel or a dismiss [onCancelSelected]. */
    @Composable
    fun showConfirmPopup(
        modifier: Modifier = Modifier,
        testoPopUp: TextProvider,
        onOkSelected: () -> Unit,
        onCancelSelected: () -> Unit,
    ) {
        ConfirmPopup(
            modifier = modifier,
            message = when (val text = testoPopUp.text) {
                is functional.Either.Failure -> PopupText(text.value)
                is functional.Either.Success -> PopupText(text.value)
            },
            confirmText = PopupText(R.string.popup_ok),
            cancelText = PopupText(R.string.annulla),
            onCancel = onCancelSelected,
            onConfirm = onOkSelected
        )
    }
}
