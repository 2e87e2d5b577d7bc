/*
 * Turns a stored callback plus three captured values into a no-argument action chosen by caseId: 0
 * reports a radio-button choice, and any other value hides a dialog and then runs its button. The
 * untyped fields are cast on each call, so a wrong pairing only fails when the action runs.
 */
package it.ixdevex.centoottantasette.compose.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import app.ui.components.TextProvider

class ActionInvoker(
    private val callback: Function<*>,
    private val item: Any?,
    private val extra: Any?,
    private val payload: Any?,
    private val caseId: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (caseId) {
            0 -> {
                val button = item as PopupWithRadioButtons.Button
                val list = extra as List<*>?
                val currentChoice = payload as TextProvider?

                val selectedIndex =
                    if (button.action == "selected_choice") {
                        // Example: list [A, B, C] with current choice B gives index 1; a choice
                        // absent from the list gives -1, and a null list throws here.
                        list!!.indexOf(currentChoice)
                    } else {
                        null
                    }

                val copiedButton = button.copy(selectedChoice = selectedIndex)

                (callback as (PopupWithRadioButtons.Button) -> Unit)(copiedButton)
            }

            else -> {
                val globalUpdater = callback as () -> Unit
                val model = item as WizardFwaViewModel.DialogState?
                val context = extra as Context?
                val hideReq = payload as MutableState<Boolean>

                // The hide flag is cleared before the updater and the click run, and model must be
                // non-null at that point.
                hideReq.value = false
                globalUpdater()
                model!!.button.onClick.invoke(context)
            }
        }
    }
}
