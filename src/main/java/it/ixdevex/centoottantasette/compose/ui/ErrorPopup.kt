/*
 * Turns errors into error popups. The throwable form of showError picks a handler by exception
 * type. Each handler maps the error's code to an ErrorMessages entry and calls showPopup, whose
 * confirm button calls onDismiss if one was given. Codes that mean the session has expired go to
 * showSessionExpired instead, which wraps onDismiss in a ResetAction together with the current
 * context. The title-and-message form of showError skips the code mapping and passes its texts
 * straight to ResultPopup.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.esplat.response.EsplatException
import it.ixdevex.centoottantasette.model.ngasp.response.NgaspCallException
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ws.response.WsException

@Composable
fun showApiGwError(e: ApiGwException, messages: ErrorMessages, onDismiss: (() -> Unit)?) {
    // Only an httpCode equal to Int.MAX_VALUE fails this test, and that case skips both the
    // session check and the code table and shows generic_err1.
    if (e.httpCode < Int.MAX_VALUE) {
        val errorCode = e.code
        // Either condition is enough: httpCode 424 with any code, or code "GW007" with any
        // httpCode, is treated as an expired session.
        if (errorCode == "GW007" || e.httpCode == 424) {
            // session expired
            showSessionExpired(messages, onDismiss)
        } else {
            // Codes must match these strings exactly, and several codes share one message. For
            // example, "MMG_010" gives requestRefused, while an unlisted "MMG_012" falls to
            // generic_err1.
            val show = when (e.code) {
                "204" -> messages[ErrorMessages.ItemKey.modemNotManageable]
                "206" -> messages[ErrorMessages.ItemKey.modemNotSupported]
                "213" -> messages[ErrorMessages.ItemKey.requestRefused]
                "MODEM_400" -> messages[ErrorMessages.ItemKey.err_cli_non_in_consistenza]
                "STS_208" -> messages[ErrorMessages.ItemKey.err_cli_non_in_consistenza]
                "MMG_010" -> messages[ErrorMessages.ItemKey.requestRefused]
                "MMG_011" -> messages[ErrorMessages.ItemKey.err_cli_non_in_consistenza]
                "MMG_004" -> messages[ErrorMessages.ItemKey.requestRefused]
                else -> messages[ErrorMessages.ItemKey.generic_err1]
            }
            showPopup(
                Modifier,
                message = TextProvider(show),
                result = Popup.Result.ERROR,
                onConfirm = { onDismiss?.invoke() }
            )
        }
    } else {
        val show: String = messages[ErrorMessages.ItemKey.generic_err1]
        showPopup(
            Modifier,
            message = TextProvider(show),
            result = Popup.Result.ERROR,
            onConfirm = { onDismiss?.invoke() }
        )
    }
}

/** An error popup with the given [title] and [message]; its button and a dismiss call [onDismiss]. */
@Composable
fun showError(title: String, message: String, onDismiss: () -> Unit) {
    ResultPopup(
        title = popup.PopupText(title),
        message = popup.PopupText(message),
        result = Popup.Result.ERROR,
        onDismiss = onDismiss
    )
}

/**
 * Exceptions of the four listed types go to their own mapper, and any other Throwable gets the
 * generic_err1 popup.
 */
@Composable
fun showError(throwable: Throwable, errorMessages: ErrorMessages, onDismiss: (() -> Unit)?) {
    when (throwable) {
        is EsplatException -> showEsplatError(throwable, errorMessages, onDismiss)

        is NgaspCallException -> showNgaspError(throwable, errorMessages, onDismiss)

        is WsException -> showWsError(throwable, errorMessages, onDismiss)

        is ApiGwException -> showApiGwError(throwable, errorMessages, onDismiss)

        else -> showGenericError(errorMessages, onDismiss)
    }
}

@Composable
fun showEsplatError(e: EsplatException, messages: ErrorMessages, onDismiss: (() -> Unit)?) {
    // Both parts must hold. Codice -1 with a description such as "Errore Autenticazione" matches
    // because the description is lowercased first, but codice 0 with the same text gets the
    // generic popup.
    if (e.codice == -1 && e.descrizione.lowercase().contains("autenticazione")) {
        // session expired
        showSessionExpired(messages, onDismiss)
    } else {
        showPopup(
            Modifier,
            message = TextProvider(messages[ErrorMessages.ItemKey.generic_err1]),
            result = Popup.Result.ERROR,
            onConfirm = { onDismiss?.invoke() }
        )
    }
}

@Composable
fun showGenericError(messages: ErrorMessages, onDismiss: (() -> Unit)?) {
    showPopup(
        Modifier,
        message = TextProvider(messages[ErrorMessages.ItemKey.generic_err1]),
        result = Popup.Result.ERROR,
        onConfirm = { onDismiss?.invoke() }
    )
}

@Composable
fun showNgaspError(e: NgaspCallException, messages: ErrorMessages, onDismiss: (() -> Unit)?) {
    // Unlike the other mappers, an unlisted code here falls to requestRefused, not generic_err1.
    // For example, "217" gives modemNotSupported and "300" gives requestRefused.
    val show: String = when (e.errorCode) {
        "204" -> messages[ErrorMessages.ItemKey.modemNotManageable]
        "206" -> messages[ErrorMessages.ItemKey.modemNotSupported]
        "209" -> messages[ErrorMessages.ItemKey.modemOff]
        "217" -> messages[ErrorMessages.ItemKey.modemNotSupported]
        "225" -> messages[ErrorMessages.ItemKey.modemOff]
        else -> messages[ErrorMessages.ItemKey.requestRefused]
    }
    showPopup(
        Modifier,
        message = TextProvider(show),
        result = Popup.Result.ERROR,
        onConfirm = { onDismiss?.invoke() }
    )
}

@Composable
fun showSessionExpired(messages: ErrorMessages, onDismiss: (() -> Unit)?) {
    val activityCTX = LocalContext.current
    val text = TextProvider(messages[ErrorMessages.ItemKey.err_sessione_scaduta])
    // Keying remember on onDismiss and the context rebuilds the ResetAction only when one of them
    // changes, so recompositions reuse the same confirm action.
    val dismissAction = remember(onDismiss, activityCTX) {
        ResetAction({ onDismiss?.invoke() }, activityCTX)
    }
    // Unlike the other popups in this file, this call passes no result argument.
    showPopup(
        Modifier,
        message = text,
        onConfirm = dismissAction
    )
}

@Composable
fun showWsError(e: WsException, messages: ErrorMessages, onDismiss: (() -> Unit)?) {
    val codes = listOf("3", "4", "100")
    // These three codes match by exact string, so a code of "03" is not treated as an expired
    // session.
    if (codes.contains(e.codice)) {
        // session expired
        showSessionExpired(messages, onDismiss)
    } else {
        // Code "11" shows the exception's own description as it is. Codes "1", "6" and "13" give
        // the same generic_err1 as any unlisted code.
        val show: String = when (e.codice) {
            "11" -> e.descrizione
            "2", "14" -> messages[ErrorMessages.ItemKey.err_applicativo]
            "5", "7" -> messages[ErrorMessages.ItemKey.err_no_dati]
            "1", "6", "13" -> messages[ErrorMessages.ItemKey.generic_err1]
            else -> messages[ErrorMessages.ItemKey.generic_err1]
        }
        showPopup(
            Modifier,
            message = TextProvider(show),
            result = Popup.Result.ERROR,
            onConfirm = { onDismiss?.invoke() }
        )
    }
}
