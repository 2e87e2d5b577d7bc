/*
 * Describes a dialog that offers a list of text options, some of which may be disabled, together
 * with a row of buttons. `multiple` builds one with the choice button placed before the dismiss
 * button. DialogWithRadioButtons passes the button labels to showSelectionDialog as TextProviders
 * and maps the value it gets back to a Button. Button order matters, because the first button is
 * the one that carries a picked option.
 */
package it.ixdevex.centoottantasette.model.ui

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.showSelectionDialog
import app.ui.components.TextProvider

data class PopupWithRadioButtons(
    val title: TextProvider,
    val options: List<TextProvider>,
    val disabledOptions: List<TextProvider>,
    val buttons: List<Button>
) : GeneralPopup() {

    companion object {

        /**
         * Keeps positive at index 0, because DialogWithRadioButtons sends every picked option out
         * on the first button.
         */
        fun multiple(
            title: TextProvider,
            options: List<TextProvider>,
            disabledOptions: List<TextProvider>,
            positive: Button = Button(R.string.ok, Button.ACTION_CHOICE),
            negative: Button = Button(R.string.annulla, Button.ACTION_DISMISS)
        ): PopupWithRadioButtons {
            return PopupWithRadioButtons(
                title,
                options,
                disabledOptions,
                listOf(positive, negative)
            )
        }
    }

    /**
     * Picking an option calls buttons.first(), so buttons must not be empty. An option whose text
     * equals a button label comes back as that button, not as data.
     */
    @Composable
    fun DialogWithRadioButtons(
        modifier: Modifier = Modifier,
        onDismissRequest: () -> Unit = {},
        onOptionSelected: (Button) -> Unit = {}
    ) {
        showSelectionDialog(
            modifier,
            title,
            options,
            disabledOptions,
            buttons.map { TextProvider(it.text) },
            { option ->
                // A button's text gives that button; a picked option goes out on the first (choice)
                // button, as its data.
                onOptionSelected(buttons.firstOrNull { TextProvider(it.text) == option } ?: buttons.first().copy(data = option))
            },
            onDismissRequest
        )
    }

    /**
     * Button labels are compared by wrapping text in a TextProvider. data stays null unless an
     * option was picked.
     */
    data class Button(
        @StringRes val text: Int,
        val action: String,
        val data: Any? = null,
    ) {
        companion object {
            const val ACTION_CHOICE = "selected_choice"
            const val ACTION_DISMISS = "dismiss"
        }
    }
}
