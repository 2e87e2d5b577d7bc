/*
 * Turns error objects from several back ends into a single alert dialog whose text comes from an
 * ErrorMessages lookup keyed by ErrorMessages.ItemKey. AlertDialogError checks the runtime type of
 * a Throwable and hands it to the matching type-specific composable, which picks a message key
 * from the error's code fields. Every path ends in showTimAlertDialog with the caller's modifier
 * and onDismiss. Codes that signal an invalid session route to AlertDialogSessionExpired, whose
 * dismiss handler also clears stored user data and restarts the app, so dismissing that dialog
 * ends the current session.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import di.AppInjector
import it.ixdevex.centoottantasette.extensions.restartApp
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.esplat.response.EsplatException
import it.ixdevex.centoottantasette.model.ngasp.response.NgaspCallException
import it.ixdevex.centoottantasette.model.ws.response.WsException

@Composable
fun AlertDialogApiGwError(
    modifier: Modifier = Modifier,
    exception: ApiGwException,
    errorMessages: ErrorMessages,
    onDismiss: () -> Unit = {}
) {
    // run makes httpCode and code readable as receiver members. When httpCode equals Int.MAX_VALUE
    // the outer check fails and the generic message is shown whatever code holds.
    exception.run {
        if (httpCode < Int.MAX_VALUE) {
            // "GW007" or HTTP 424 mean the session is no longer valid
            if (code == "GW007" || httpCode == 424) {
                AlertDialogSessionExpired(modifier = modifier, errorMessages = errorMessages, onDismiss = onDismiss)
            } else {
                // Codes are matched as exact strings: "204" maps to modemNotManageable, "206" to
                // modemNotSupported, "213" to requestRefused and "MODEM_400" to
                // err_cli_non_in_consistenza. Any other code, including one that differs only in
                // case or padding, falls to generic_err1.
                when (code) {
                    "204" -> {
                        showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.modemNotManageable], onDismiss = onDismiss)
                    }
                    "206" -> {
                        showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.modemNotSupported], onDismiss = onDismiss)
                    }
                    "213" -> {
                        showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.requestRefused], onDismiss = onDismiss)
                    }
                    "MODEM_400" -> {
                        showTimAlertDialog(
                            modifier = modifier,
                            text = errorMessages[ErrorMessages.ItemKey.err_cli_non_in_consistenza],
                            onDismiss = onDismiss
                        )
                    }
                    else -> {
                        showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.generic_err1], onDismiss = onDismiss)
                    }
                }
            }
        } else {
            showTimAlertDialog(
                modifier = modifier,
                text = errorMessages[ErrorMessages.ItemKey.generic_err1],
                onDismiss = onDismiss
            )
        }
    }
}

@Composable
fun AlertDialogEsplatError(
    modifier: Modifier = Modifier,
    exception: EsplatException,
    errorMessages: ErrorMessages,
    onDismiss: () -> Unit = {}
) {
    exception.run {
        // Only codice -1 can lead to the session-expired dialog, and only when descrizione
        // contains "autenticazione" in any letter case; for example "Errore di Autenticazione" is
        // lowercased and matches. Every other codice, and -1 without that word, shows
        // generic_err1.
        when(codice) {
            -1 -> if(descrizione.lowercase().contains("autenticazione")) {
                AlertDialogSessionExpired(modifier = modifier, errorMessages = errorMessages, onDismiss = onDismiss)
            } else showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.generic_err1], onDismiss = onDismiss)
            else -> {
                showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.generic_err1], onDismiss = onDismiss)
            }
        }
    }
}

@Composable
fun AlertDialogWsError(
    modifier: Modifier = Modifier,
    exception: WsException,
    errorMessages: ErrorMessages,
    onDismiss: () -> Unit = {}
) {
    exception.run {
        // The session check runs before any message mapping, so codice "3", "4" or "100" always
        // opens the session-expired dialog, with its data clearing and restart on dismiss.
        if (
            listOf(
                "3",
                "4",
                "100"
            ).contains(codice)
        ) {
            AlertDialogSessionExpired(modifier = modifier, errorMessages = errorMessages, onDismiss = onDismiss)
        } else {
            // The branches are tried in order: "11" shows the server's own descrizione text as is,
            // "5" and "7" map to err_no_dati, and "2" and "14" map to err_applicativo. "1", "6",
            // "13" and any unlisted code all end at generic_err1, so that explicit list gives the
            // same result as the final else.
            showTimAlertDialog(
                modifier = modifier,
                text =
                if (codice == "11") descrizione
                else if (listOf(
                        "1",
                        "6",
                        "13"
                    ).contains(codice)
                ) errorMessages[ErrorMessages.ItemKey.generic_err1]
                else if (listOf(
                        "5",
                        "7"
                    ).contains(codice)
                ) errorMessages[ErrorMessages.ItemKey.err_no_dati]
                else if (listOf(
                        "2",
                        "14"
                    ).contains(codice)
                ) errorMessages[ErrorMessages.ItemKey.err_applicativo]
                else errorMessages[ErrorMessages.ItemKey.generic_err1],
                onDismiss = onDismiss
            )
        }
    }
}

@Composable
fun AlertDialogNgaspError(
    modifier: Modifier = Modifier,
    exception: NgaspCallException,
    errorMessages: ErrorMessages,
    onDismiss: () -> Unit = {}
) {
    // Unlike the other mappers, an unmatched errorCode yields requestRefused rather than
    // generic_err1. "217" shares modemNotSupported with "206", and "225" shares modemOff with
    // "209".
    when(exception.errorCode) {
        "204" -> showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.modemNotManageable], onDismiss = onDismiss)
        "206" -> showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.modemNotSupported], onDismiss = onDismiss)
        "209" -> showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.modemOff], onDismiss = onDismiss)
        "217" -> showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.modemNotSupported], onDismiss = onDismiss)
        "225" -> showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.modemOff], onDismiss = onDismiss)
        else -> showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.requestRefused], onDismiss = onDismiss)
    }
}

@Composable
fun AlertDialogSessionExpired(
    modifier: Modifier = Modifier,
    errorMessages: ErrorMessages,
    onDismiss: () -> Unit = {}
) {
    // LocalContext can only be read during composition, so the context is captured here for use
    // inside the plain onDismiss lambda below.
    val context = LocalContext.current
    // The caller's onDismiss runs first, then user data is cleared and the app restarted; nothing
    // a caller passes can skip the restart.
    showTimAlertDialog(
        modifier = modifier,
        text = errorMessages[ErrorMessages.ItemKey.err_sessione_scaduta],
        onDismiss = {
            onDismiss()
            // Drop the stored user data and restart the app
            AppInjector.instance.dataManager().clearUserData()
            restartApp(context = context)
        }
    )
}

@Composable
fun AlertDialogGenericError(
    modifier: Modifier = Modifier,
    errorMessages: ErrorMessages,
    onDismiss: () -> Unit = {}
) {
    // Also the fallback for any Throwable type that AlertDialogError does not recognise.
    showTimAlertDialog(modifier = modifier, text = errorMessages[ErrorMessages.ItemKey.generic_err1], onDismiss = onDismiss)
}

@Composable
fun AlertDialogError(
    modifier: Modifier = Modifier,
    throwable: Throwable,
    errorMessages: ErrorMessages,
    onDismiss: () -> Unit = {}
) {
    // The first matching is check wins, and a Throwable of none of the four types gets the generic
    // message.
    when (throwable) {
        is EsplatException -> AlertDialogEsplatError(
            modifier = modifier,
            exception = throwable,
            errorMessages = errorMessages,
            onDismiss = onDismiss
        )
        is NgaspCallException -> AlertDialogNgaspError(
            modifier = modifier,
            exception = throwable,
            errorMessages = errorMessages,
            onDismiss = onDismiss
        )
        is WsException -> AlertDialogWsError(
            modifier = modifier,
            exception = throwable,
            errorMessages = errorMessages,
            onDismiss = onDismiss
        )
        is ApiGwException -> AlertDialogApiGwError(
            modifier = modifier,
            exception = throwable,
            errorMessages = errorMessages,
            onDismiss = onDismiss
        )
        else -> AlertDialogGenericError(modifier = modifier, errorMessages = errorMessages, onDismiss = onDismiss)
    }
}
