package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.runtime.Composable
import app.ui.components.TextProvider

/** An alert with a title and one confirm button (showPopup with no message). */
@Composable
fun showAlertDialog(onConfirmClick: () -> Unit, title: String, confirmText: String) =
    showPopup(title = TextProvider(title), message = TextProvider(""), confirmText = TextProvider(confirmText), onConfirm = onConfirmClick)
