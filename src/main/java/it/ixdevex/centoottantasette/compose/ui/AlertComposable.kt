/*
 * Two Compose dialogs wrap Material AlertDialog with the same layout: 90% of the window width, an
 * uppercased button label, a title looked up from a string resource and a plain body text. One
 * offers confirm and dismiss buttons with separate callbacks, and the other has a single button
 * that reuses the dismiss callback. Neither holds state, so the dialog stays up until the caller
 * stops composing it from a callback.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.compose.getTextStyles

/**
 * Two-button variant: confirm runs onConfirmationRequest, while the cancel button, back press and
 * outside tap all run onDismissRequest.
 */
@Composable
fun TimFullAlertDialog(
    modifier : Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    onConfirmationRequest: () -> Unit = {},
    dialogText : String = "Description",
    dialogConfirmText: String = "Ok",
    dialogDismissText: String = "Annulla",
    @StringRes title: Int = 2131952656
) {
        // Turning off usePlatformDefaultWidth lets fillMaxWidth(0.9f) use the window width, so a
        // 400dp window gives a 360dp dialog.
        AlertDialog(
            onDismissRequest = { onDismissRequest() },
            confirmButton = {
                TextButton(
                    onClick = {
                        onConfirmationRequest()
                    }
                ) {
                    // uppercase() ignores the locale, so the default "Ok" shows as "OK".
                    Text(
                        text = dialogConfirmText.uppercase(),
                        style = getTextStyles().component.LabelStandard
                    )
                }
            },
            modifier = modifier.fillMaxWidth(0.9f),
            dismissButton = {
                TextButton(onClick = { onDismissRequest() }) {
                    // The cancel button shares the outside-tap callback, so callers cannot tell
                    // these two dismissals apart.
                    Text(
                        text = dialogDismissText.uppercase(),
                        style = getTextStyles().component.LabelStandard
                    )
                }
            },
            title = {
                Text(
                    text = stringResource(title),
                    style = LocalTextStyles.current.component.Subtitle3
                )
            },
            text = {
                Text(
                    text = dialogText,
                    style = getTextStyles().component.BodyXS
                )

            },

            properties = DialogProperties(usePlatformDefaultWidth = false)
        )

}

/**
 * Single-button variant: the confirm button calls onDismissRequest, so there is no separate
 * confirmation path.
 */
@Composable
fun TimAlertDialog(
    modifier : Modifier = Modifier,
    onDismissRequest: () -> Unit = {},

    dialogText : String = "Description",
    dialogConfirmText: String = "Ok",

    @StringRes title: Int = 2131952656
) {
    // This uses the same width and style setup as the two-button dialog but omits dismissButton.
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            TextButton(
                onClick = {
                    onDismissRequest()
                }
            ) {
                // The default label "Ok" shows as "OK", matching the other dialog.
                Text(
                    text = dialogConfirmText.uppercase(),
                    style = getTextStyles().component.LabelStandard
                )
            }
        },
        modifier = modifier.fillMaxWidth(0.9f),
        title = {
            Text(
                text = stringResource(title),
                style = LocalTextStyles.current.component.Subtitle3
            )
        },
        text = {
            Text(
                text = dialogText,
                style = getTextStyles().component.BodyXS
            )

        },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )

}
