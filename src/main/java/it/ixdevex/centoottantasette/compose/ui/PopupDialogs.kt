/*
 * Builds the app's Compose dialogs: text alerts with one or two buttons, an alert with
 * caller-supplied content, a button list and a radio-button selection. Titles, messages and labels
 * arrive as TextProvider values and are resolved against the current LocalContext during
 * composition. None of the dialogs tracks whether it is shown; each one appears while composed,
 * and the caller removes it by reacting to the callbacks. showPermissionDialog only builds a
 * message and delegates to showConfirmPopup.
 */
@file:JvmName("PopupDialogs")

package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.components.TextProvider
import app.helpers.orZero
import app.helpers.permissionLabel
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup
import theme.LocalGridState
import theme.LocalTimTextStyles

/**
 * Dialog per richiesta permessi.
 */
@Composable
fun showPermissionDialog(
    modifier: Modifier = Modifier,
    permissions: ArrayList<String>,
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    LocalGridState.current.alertDialog

    // A single permission takes the singular wording. Any other count, including an empty list,
    // takes the plural wording with the labels joined by ", ", so two permissions read "i permessi
    // A, B".
    val message =
        if (permissions.size == 1)
            "Questa funzionalità richiede il permesso ${permissions.first().permissionLabel()}. " +
                    "Accedi alle Impostazioni Android per l'app Example Connect ed abilitalo."
        else
            "Questa funzionalità richiede i permessi ${permissions.joinToString(", ") { 
                it.permissionLabel() 
            }}. Accedi alle Impostazioni Android per l'app Example Connect ed abilitale."

    // Cancel and any dismiss request both call onDismiss. remember(context) keeps one ResetAction
    // across recompositions and builds a new one only when the context changes. A different
    // onOpenSettings lambda passed later is therefore not picked up while the context stays the
    // same.
    showConfirmPopup(
        modifier = modifier,
        message = TextProvider(message),
        confirmText = TextProvider("Impostazioni"),
        cancelText = TextProvider("Chiudi"),
        onDismiss = onDismiss,
        onConfirm = remember(context) { ResetAction(context, onOpenSettings) }
    )
}

/**
 * Single-button alert at 90% of the available width. A dismiss request, such as a back press or a
 * tap outside, also runs onConfirm, so every way out goes through that one callback.
 */
@Composable
fun showPopup(
    modifier: Modifier = Modifier,
    title: TextProvider = TextProvider(R.string.popup_title_warning),
    message: TextProvider,
    result: Popup.Result = Popup.Result.NONE,
    confirmText: TextProvider = TextProvider(R.string.ok),
    onConfirm: () -> Unit
) {
    val context = LocalContext.current

    AlertDialog(
        onDismissRequest = onConfirm,
        confirmButton = {
            TextButton(
                modifier = Modifier,
                onClick = onConfirm
            ) {
                Text(confirmText.resolve(context))
            }
        },
        modifier = modifier.fillMaxWidth(fraction = 0.9f),
        dismissButton = null,
        title = { Text(title.resolve(context)) },
        text = { Text(message.resolve(context)) },
        shape = RectangleShape,
        containerColor = Color.White,
        properties = DialogProperties(),
    )
}

/**
 * Works like showPopup, but the body is the caller's composable and the title uses textStyle. Both
 * the button and any dismiss request call onDismiss. The default style is read from
 * LocalTimTextStyles in the caller's composition.
 */
@Composable
fun showPopupWithContent(modifier: Modifier,
                         title: TextProvider,
                         textStyle: TextStyle = LocalTimTextStyles.current.sans.displaySmallStyle(),
                         buttonText: TextProvider,
                         onDismiss: () -> Unit,
                         content: @Composable () -> Unit) {
    val context = LocalContext.current

    AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(modifier = Modifier,
                    onClick = onDismiss) {
                    Text(buttonText.resolve(context))
                }
            },
            modifier = modifier.fillMaxWidth(fraction = 0.9f),
            dismissButton = null,
            title = { Text(title.resolve(context), style = textStyle) },
            text = content,
            shape = RectangleShape,
            containerColor = Color.White,
            properties = DialogProperties(),
    )
}

/**
 * Two-button alert. Confirm calls onConfirm, while the cancel button and any dismiss request both
 * call onDismiss, so the caller cannot tell a cancel click from a back press or an outside tap.
 */
@Composable
fun showConfirmPopup(
    modifier: Modifier = Modifier,
    title: TextProvider = TextProvider(R.string.popup_title_warning),
    message: TextProvider,
    result: Popup.Result = Popup.Result.NONE,
    confirmText: TextProvider = TextProvider(R.string.ok),
    cancelText: TextProvider = TextProvider(R.string.annulla),
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                modifier = Modifier,
                onClick = onConfirm
            ) {
                Text(confirmText.resolve(context))
            }
        },
        modifier = modifier.fillMaxWidth(fraction = 0.9f),
        dismissButton = {
            TextButton(
                modifier = Modifier,
                onClick = onDismiss
            ) {
                Text(cancelText.resolve(context))
            }
        },
        title = { Text(title.resolve(context)) },
        text = { Text(message.resolve(context)) },
        shape = RectangleShape,
        containerColor = Color.White,
        properties = DialogProperties(),
    )
}

/** The confirm popup in the test screens' call form: [testoPopUp] as its message, OK and cancel. */
@Composable
fun showConfirmPopup(
    modifier: Modifier = Modifier,
    testoPopUp: TextProvider,
    onOkSelected: () -> Unit,
    onCancelSelected: () -> Unit,
) = showConfirmPopup(
    modifier = modifier,
    message = testoPopUp,
    onDismiss = onCancelSelected,
    onConfirm = onOkSelected
)

/**
 * Uses a bare Dialog instead of AlertDialog, so the layout is only a Column holding the title, the
 * message and one TextButton per entry. No shape or container colour is applied here.
 */
@Composable
fun showButtonsDialog(modifier: Modifier = Modifier,
                      title: TextProvider,
                      message: TextProvider,
                      buttons: List<Popup.Button>,
                      onButtonClick: (Popup.Button) -> Unit,
                      result: Popup.Result = Popup.Result.NONE,
                      onDismissRequest: () -> Unit) {
    val context = LocalContext.current;
    // DialogProperties() keeps the default back-press and outside-tap dismissal, and both go to
    // onDismissRequest.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties()) {
        Column(modifier = modifier) {
            Text(title.resolve(context))
            Text(message.resolve(context))
            // Buttons appear in list order. A click passes its entry to onButtonClick but does not
            // close the dialog; the caller has to stop composing it.
            buttons.forEach { button ->
                TextButton(
                    modifier = Modifier,
                    onClick = { onButtonClick(button) }
                ) {
                    // getString takes a string resource id, so button.text must be one.
                    Text(context.getString(button.text))
                }
            }
        }
    }
}

/**
 * Shows a radio list of options followed by plain buttons for extraOptions. The selection is kept
 * locally, and every radio click also reports the option straight away. Extra buttons report their
 * option without changing the radio selection.
 */
@Composable
fun showSelectionDialog(modifier: Modifier,
                        title: TextProvider,
                        options: List<TextProvider>,
                        selectedOptions: List<TextProvider>,
                        extraOptions: List<TextProvider>,
                        onOptionSelected: (TextProvider) -> Unit,
                        onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Initially selects the first option not contained in selectedOptions, or the first one
    val (selected, setSelected) = remember {
        // For options [A, B, C] with selectedOptions [A], indexOfFirst gives 1, so B starts
        // selected; takeIf turns a -1 into null. This remember has no keys, so later changes to
        // options or selectedOptions do not move the first pick. options must not be empty,
        // because index 0 would then be out of range.
        mutableStateOf(options[options.indexOfFirst { it !in selectedOptions }.takeIf { it != -1 }.orZero()])
    }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties()) {
        Column(modifier = modifier) {
            Text(title.resolve(context))
            options.forEach { option ->
                Row {
                    RadioButton(
                        selected = option == selected,
                        onClick = {
                            setSelected(option)
                            onOptionSelected(option)
                        }
                    )
                    Text(option.resolve(context))
                }
            }
            // Extra options render below the radios. Clicking one leaves the dialog open unless
            // the caller closes it in onOptionSelected.
            extraOptions.forEach { option ->
                TextButton(onClick = { onOptionSelected(option) }) {
                    Text(option.resolve(context))

                }
            }
        }
    }
}
