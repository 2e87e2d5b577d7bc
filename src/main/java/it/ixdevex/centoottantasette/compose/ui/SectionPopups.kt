package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import popup.PopupText

private const val ACTION_CONFIRM = "confirm"

/** A popup with a result (its icon) and one button; the button and a dismiss both call [onDismiss]. */
@Composable
fun ResultPopup(
    modifier: Modifier = Modifier,
    title: PopupText? = null,
    message: PopupText,
    result: Popup.Result,
    buttonText: PopupText? = null,
    onDismiss: () -> Unit,
) {
    val button = (buttonText?.provider?.text as? functional.Either.Failure<*>)?.value as? Int ?: R.string.popup_ok
    Popup(
        title = title?.provider ?: TextProvider(R.string.popup_title_warning),
        message = message.provider,
        buttons = listOf(Popup.Button(button)),
        result = result
    ).Dialog(modifier = modifier, onDismiss = onDismiss, onButtonClick = { onDismiss() })
}

/** A popup asking to confirm: [onConfirm] for the confirm button, [onCancel] for the other or a dismiss. */
@Composable
fun ConfirmPopup(
    modifier: Modifier = Modifier,
    title: PopupText? = null,
    message: PopupText,
    confirmText: PopupText,
    cancelText: PopupText,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    val confirm = (confirmText.provider.text as? functional.Either.Failure<*>)?.value as? Int ?: R.string.popup_ok
    val cancel = (cancelText.provider.text as? functional.Either.Failure<*>)?.value as? Int ?: R.string.popup_close
    Popup(
        title = title?.provider ?: TextProvider(R.string.popup_title_warning),
        message = message.provider,
        buttons = listOf(Popup.Button(confirm, ACTION_CONFIRM), Popup.Button(cancel)),
    ).Dialog(modifier = modifier, onDismiss = onCancel, onButtonClick = { button ->
        if (button.action == ACTION_CONFIRM) onConfirm() else onCancel()
    })
}

/** The foot of a section: its [title] as a row that calls [onClick], shown only when [visible]. */
@Composable
fun BottomSection(title: String?, onClick: (() -> Unit)?, visible: Boolean) {
    if (visible && title != null) {
        Box(
            modifier = Modifier.fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
        ) { Text(text = title) }
    }
}

/** The section header of [header] (line, access icon, last refresh), drawn by ModemAccessStatusView. */
@Composable
fun Banner(modifier: Modifier = Modifier, header: LineStatusHeader) {
    AndroidView(
        modifier = modifier.fillMaxWidth(),
        factory = { context -> ModemAccessStatusView(context, null) },
        update = { view -> view.updateAccessStatus(header) }
    )
}
