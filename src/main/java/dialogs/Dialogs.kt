package dialogs

import android.app.AlertDialog
import android.content.Context
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons

/**
 * Shows [popup] as a view dialog: its title, its message and its buttons (up to three, in the
 * popup's order); a click closes the dialog and hands the button to [onButtonClick].
 */
fun showPopupDialog(context: Context, popup: Popup, onButtonClick: (Popup.Button) -> Unit): AlertDialog {
    val builder = AlertDialog.Builder(context)
        .setTitle(popup.title.resolve(context))
        .setMessage(popup.message.resolve(context))
        .setCancelable(false)
    popup.buttons.take(3).forEachIndexed { index, button ->
        val text = context.getString(button.text)
        val listener = { _: android.content.DialogInterface, _: Int -> onButtonClick(button) }
        when (index) {
            0 -> builder.setPositiveButton(text, listener)
            1 -> builder.setNegativeButton(text, listener)
            else -> builder.setNeutralButton(text, listener)
        }
    }
    return builder.show()
}

/**
 * Shows [popup] as a single-choice dialog of its options (the disabled ones can't be picked) with
 * its two buttons; a click hands the button and the index of the checked option to [onButtonClick].
 */
fun showRadioButtonsDialog(
    context: Context,
    popup: PopupWithRadioButtons,
    onButtonClick: (PopupWithRadioButtons.Button, Int) -> Unit,
): AlertDialog {
    val options = popup.options.map { it.resolve(context) }
    val disabled = popup.disabledOptions.map { it.resolve(context) }.toSet()
    // As the Compose selection dialog: the first option that is not disabled starts checked.
    var checked = options.indexOfFirst { it !in disabled }.coerceAtLeast(0)
    val builder = AlertDialog.Builder(context)
        .setTitle(popup.title.resolve(context))
        .setCancelable(false)
        .setSingleChoiceItems(options.toTypedArray(), checked) { dialog, which ->
            if (options[which] in disabled) (dialog as AlertDialog).listView.setItemChecked(checked, true)
            else checked = which
        }
    popup.buttons.take(2).forEachIndexed { index, button ->
        val text = context.getString(button.text)
        val listener = { _: android.content.DialogInterface, _: Int -> onButtonClick(button, checked) }
        if (index == 0) builder.setPositiveButton(text, listener) else builder.setNegativeButton(text, listener)
    }
    return builder.show()
}
