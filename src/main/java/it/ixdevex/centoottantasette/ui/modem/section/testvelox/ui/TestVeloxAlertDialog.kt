/*
 * Maps the speed-test view model's alert state to a dialog. Error alerts go to the shared error
 * dialog with the state's throwable, messages and dismiss callback, and exit confirmation goes to
 * a confirm dialog. Any other state shows nothing.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.compose.LocalStrings
import it.ixdevex.centoottantasette.compose.ui.AlertDialogError
import it.ixdevex.centoottantasette.compose.ui.showFullAlertDialog
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel

@Composable
fun TestVeloxAlertDialog(
    modifier: Modifier = Modifier,
    context: Context,
    alertStatus: TestVeloxViewModel.AlertStatus,
) {

    // The dialog is chosen only by the runtime subtype of alertStatus, and every callback comes
    // from that status object.
    when (alertStatus) {
        is TestVeloxViewModel.AlertStatus.ErrorAlert -> {
            AlertDialogError(
                modifier = modifier,
                throwable = alertStatus.throwable,
                errorMessages = alertStatus.errorMessages,
                onDismiss = alertStatus.onDismiss,
            )
        }

        is TestVeloxViewModel.AlertStatus.ExitConfirm -> {
            val strings = LocalStrings.current

            // Confirming calls the status's onConfirm with the Context passed into this
            // composable, so callers must supply one even when they only expect error alerts.
            showFullAlertDialog(
                modifier = modifier,
                colors = alertStatus.colors,
                onConfirm = { alertStatus.onConfirm(context) },
                title = "Confermi di voler uscire dal test di velocità linea?",
            )
        }

        else -> Unit
    }
}
