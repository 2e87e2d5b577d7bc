package it.ixdevex.centoottantasette.model.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.showButtonsDialog
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import app.ui.components.TextProvider

/**
 * A value type, so two popups built from the same texts, buttons and result are equal. Buttons
 * keep the order in which they were passed, and result defaults to NONE unless a factory or caller
 * sets it.
 */
data class Popup(
    val title: TextProvider,
    val message: TextProvider,
    val buttons: List<Button>,
    val result: Result = Result.NONE
) : GeneralPopup() {
    /**
     * rappresenta i bottoni del popup con possibili azioni
     * @param text id stringa del button
     * @param action azione da eseguire quando si fa clic sul button (usare le costanti della classe, di default dismiss)
     * @param data eventuali dati da passare all'azione
     */
    data class Button(
        @StringRes val text: Int,
        val action: String = ACTION_DISMISS,
        val data: Any? = null
    ) {
        /**
         * Button.action is a plain String, so nothing forces it to be one of these constants. Any
         * string is accepted and passed unchanged to onButtonClick.
         */
        companion object {
            /**
             * This is the default action for every Button and for every single and singleError
             * factory when no action is given.
             */
            const val ACTION_DISMISS = "dismiss"
            /**
             * PLNG and PCPNG pair this with a close button. The close button comes first and the
             * settings button second, and that order is kept in the buttons list.
             */
            const val ACTION_PERMISSION = "permission"
            /**
             * In this file only sessionExpired uses this action. Its message comes from
             * ErrorMessages instead of a string resource. The string is passed on as it stands, so
             * changing it changes what onButtonClick receives.
             */
            const val ACTION_EXPIRED = "0:0:session_expired"
        }
    }

    /**
     * The factories whose names end in Error always set ERROR. All other factories default to
     * NONE. SUCCESS is only used when a caller passes it explicitly. The value is forwarded to
     * showButtonsDialog unchanged.
     */
    enum class Result {
        NONE, SUCCESS, ERROR
    }

    /**
     * This only forwards to showButtonsDialog, with onDismiss passed as onDismissRequest. Both
     * callbacks default to no-ops, so a button click or a dismiss does nothing unless the caller
     * supplies a handler.
     */
    @Composable
    fun Dialog(
        modifier: Modifier = Modifier,
        onDismiss: () -> Unit = {},
        onButtonClick: (Button) -> Unit = {},
    ) = showButtonsDialog(
        modifier = modifier,
        title = title,
        message = message,
        buttons = buttons,
        onButtonClick = onButtonClick,
        result = result,
        onDismissRequest = onDismiss
    )

    /**
     * Every single and singleError factory builds exactly one Button, with popup_ok as the default
     * label and ACTION_DISMISS as the default action. The factories that take only a message use
     * popup_title_warning as the title. Overloads are told apart by Int resource id versus String
     * text, and each one ends in the TextProvider-based multiple. GNR, WIP, NSP, NIA, PLNG and
     * PCPNG are built once, when the companion is first used, and the same instance is then shared
     * by every caller.
     */
    companion object {

        /**
         * crea popup singolo con uno o più bottoni e titolo custom
         * @param titleRes id stringa titolo popup
         * @param messageRes id stringa messaggio popup
         * @param buttons id stringa + azione dei button
         * @param result SUCCESS o ERROR
         */
        fun multiple(
            titleRes: Int, messageRes: Int, vararg buttons: Button, result: Result = Result.NONE
        ) = Popup(
            title = TextProvider(titleRes),
            message = TextProvider(messageRes),
            buttons = buttons.toList(),
            result = result
        )

        /**
         * crea popup singolo con uno o più bottoni e titolo standard di warning
         * @param messageRes id stringa messaggio popup
         * @param buttons id stringa + azione dei button
         * @param result SUCCESS o ERROR
         */
        fun multiple(messageRes: Int, vararg buttons: Button, result: Result = Result.NONE) =
            multiple(
                TextProvider(R.string.popup_title_warning),
                TextProvider(messageRes),
                *buttons,
                result = result
            )

        /**
         * crea popup singolo con uno o più bottoni, titolo standard di warning e messaggio come stringa normale
         * @param message testo messaggio popup
         * @param buttons id stringa + azione dei button
         * @param result SUCCESS o ERROR
         */
        fun multiple(message: String, vararg buttons: Button, result: Result = Result.NONE) =
            multiple(
                TextProvider(R.string.popup_title_warning),
                TextProvider(message),
                *buttons,
                result = result
            )

        /**
         * crea popup singolo con uno o più bottoni, titolo standard di warning e tipo ERROR
         * @param message testo messaggio popup
         * @param buttons id stringa + azione dei button
         */
        fun multipleError(message: String, vararg buttons: Button) =
            multiple(
                TextProvider(R.string.popup_title_warning),
                TextProvider(message),
                *buttons,
                result = Result.ERROR
            )

        /**
         * crea popup singolo con uno o più bottoni e i testi come TextProvider
         * @param title TextProvider titolo popup
         * @param message TextProvider messaggio popup
         * @param buttons id stringa + azione dei button
         * @param result SUCCESS o ERROR
         */
        fun multiple(
            title: TextProvider, message: TextProvider, vararg buttons: Button, result: Result = Result.NONE
        ) = Popup(
            title = title,
            message = message,
            buttons = buttons.toList(),
            result = result
        )

        /**
         * crea popup singolo con bottone "ok"
         * @param messageRes id stringa messaggio popup
         * @param buttonRes id stringa button
         * @param action azione del button
         * @param result SUCCESS o ERROR
         */
        fun single(
            messageRes: Int,
            @StringRes buttonRes: Int = R.string.popup_ok,
            action: String = Button.ACTION_DISMISS,
            result: Result = Result.NONE
        ) = multiple(
            messageRes, Button(buttonRes, action), result = result
        )

        /**
         * crea popup singolo con bottone "ok" e messaggio come stringa normale
         * @param message testo messaggio popup
         * @param buttonRes id stringa button
         * @param action azione del button
         * @param result SUCCESS o ERROR
         */
        fun single(
            message: String,
            @StringRes buttonRes: Int = R.string.popup_ok,
            action: String = Button.ACTION_DISMISS,
            result: Result = Result.NONE
        ) = multiple(
            message, Button(buttonRes, action), result = result
        )

        /**
         * crea popup singolo con bottone "ok" e tipo ERROR
         * @param messageRes id stringa messaggio popup
         * @param buttonRes id stringa button
         * @param action azione del button
         */
        fun singleError(
            messageRes: Int,
            @StringRes buttonRes: Int = R.string.popup_ok,
            action: String = Button.ACTION_DISMISS
        ) = multiple(
            messageRes,
            Button(buttonRes, action),
            result = Result.ERROR
        )

        /**
         * crea popup singolo con bottone "ok", messaggio come stringa normale e tipo ERROR
         * @param message testo messaggio popup
         * @param buttonRes id stringa button
         * @param action azione del button
         */
        fun singleError(
            message: String,
            @StringRes buttonRes: Int = R.string.popup_ok,
            action: String = Button.ACTION_DISMISS
        ) = multiple(
            message,
            Button(buttonRes, action),
            result = Result.ERROR
        )

        /**
         * crea popup singolo con bottone "ok", titolo custom e tipo ERROR
         * @param titleRes id stringa titolo popup
         * @param messageRes id stringa messaggio popup
         * @param buttonRes id stringa button
         * @param action azione del button
         */
        fun singleError(
            titleRes: Int,
            messageRes: Int,
            @StringRes buttonRes: Int = R.string.popup_ok,
            action: String = Button.ACTION_DISMISS
        ) = multiple(
            TextProvider(titleRes),
            TextProvider(messageRes),
            Button(buttonRes, action),
            result = Result.ERROR
        )

        /**
         * crea popup singolo con bottone "ok" e testi come TextProvider
         * @param title TextProvider titolo popup
         * @param message TextProvider messaggio popup
         * @param buttonRes id stringa button
         * @param action azione del button
         * @param result SUCCESS o ERROR
         */
        fun single(
            title: TextProvider,
            message: TextProvider,
            @StringRes buttonRes: Int = R.string.popup_ok,
            action: String = Button.ACTION_DISMISS,
            result: Result = Result.NONE
        ) = multiple(
            title, message, Button(buttonRes, action), result = result
        )

        /**
         * crea popup singolo con bottone "ok" e testo normale
         * @param title testo titolo popup
         * @param message testo messaggio popup
         * @param buttonRes id stringa button
         * @param action azione del button
         * @param result SUCCESS o ERROR
         */
        fun single(
            title: String, message: String,
            @StringRes buttonRes: Int = R.string.popup_ok,
            action: String = Button.ACTION_DISMISS,
            result: Result = Result.NONE
        ) = single(
            TextProvider(title),
            TextProvider(message),
            buttonRes,
            action,
            result = result
        )

        /**
         * crea popup singolo con bottone "ok" e titolo e messaggio come id stringa
         * @param titleRes id stringa titolo popup
         * @param messageRes id stringa messaggio popup
         * @param buttonRes id stringa button
         * @param action azione del button
         * @param result SUCCESS o ERROR
         */
        fun single(
            titleRes: Int, messageRes: Int,
            @StringRes buttonRes: Int = R.string.popup_ok,
            action: String = Button.ACTION_DISMISS,
            result: Result = Result.NONE
        ) = single(
            TextProvider(titleRes),
            TextProvider(messageRes),
            buttonRes,
            action,
            result = result
        )

        /**
         * crea popup singolo con bottone "ok", titolo come id stringa e messaggio come testo normale
         * @param titleRes id stringa titolo popup
         * @param message testo messaggio popup
         * @param buttonRes id stringa button
         * @param action azione del button
         * @param result SUCCESS o ERROR
         */
        fun single(
            titleRes: Int, message: String,
            @StringRes buttonRes: Int = R.string.popup_ok,
            action: String = Button.ACTION_DISMISS,
            result: Result = Result.NONE
        ) = single(
            TextProvider(titleRes),
            TextProvider(message),
            buttonRes,
            action,
            result = result
        )

        // errori

        /**
         * errore generico
         */
        val GNR = singleError(R.string.generic_error)

        /**
         * work in progress
         */
        val WIP = single(R.string.funcionality_not_available)

        /**
         * not supported
         */
        val NSP = singleError(R.string.funcionality_not_supported)

        /**
         * una app che supporti l'azione (es: telefono) mancante
         */
        val NIA = singleError(R.string.default_app_missing)

        /**
         * popup di sessione scaduta
         */
        fun sessionExpired(errorMessages: ErrorMessages) = single(
            errorMessages.get(ErrorMessages.ItemKey.err_sessione_scaduta),
            R.string.popup_ok, Button.ACTION_EXPIRED
        )

        /**
         * popup permesso posizione
         */
        val PLNG = multiple(
            TextProvider(R.string.popup_title_warning), TextProvider(R.string.location_permission_popup_text),
            Button(R.string.close, Button.ACTION_DISMISS),
            Button(R.string.impostazioni, Button.ACTION_PERMISSION)
        )

        /**
         * popup permesso fotocamera
         */
        val PCPNG = multiple(
            TextProvider(R.string.popup_title_warning), TextProvider(R.string.popup_camera_permission_warning_text),
            Button(R.string.close, Button.ACTION_DISMISS),
            Button(R.string.impostazioni, Button.ACTION_PERMISSION)
        )

    }
}
