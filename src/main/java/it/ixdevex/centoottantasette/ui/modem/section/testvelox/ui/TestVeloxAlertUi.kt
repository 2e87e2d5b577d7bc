/*
 * Renders the popup for the current alert status. A confirm-exit dialog runs the status's
 * onConfirm on OK. An error dialog shows its title and message and calls onDismiss. Any other
 * status renders nothing.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.compose.ui.showConfirmPopup
import it.ixdevex.centoottantasette.compose.ui.showError
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.AlertStatus
import theme.LocalAppStrings

@Composable
fun AlertContent(
    modifier: Modifier = Modifier,
    context: Context,
    alertStatus: AlertStatus
) {
    when (alertStatus) {
        is AlertStatus.ConfirmExit -> {
            val messageTitle = TextProvider(LocalAppStrings.current.testVelox.exitConfirmation)
            // Cancel only hides this popup: the test goes on, and the next back asks again.
            val shown = remember(alertStatus) { mutableStateOf(true) }
            // Remembering the lambda passes the same instance across recompositions while the keys
            // stay unchanged.
            val onCancel = remember(alertStatus, context) { { shown.value = false } }

            if (shown.value) showConfirmPopup(
                modifier = modifier,
                testoPopUp = messageTitle,
                onOkSelected = alertStatus.onConfirm,
                onCancelSelected = onCancel
            )
        }
        is AlertStatus.ErrorAlert -> {
            showError(alertStatus.title, alertStatus.message, alertStatus.onDismiss)
        }
        else -> {}
    }
}
