package actions

import androidx.activity.OnBackPressedCallback
import it.ixdevex.centoottantasette.ui.modem.dialog.DialogClickListener

/**
 * The app's back callbacks that R8 merged into one class in this package; [kind] selects the body
 * run on [target]. The case called: 19, the slow-internet wizard, where back does what its close
 * icon does (DialogClickListener kind 3: the rating dialog when the view model asks for it, else
 * the wizard closes).
 */
class BackPressedAction(private val target: Any, private val kind: Int) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        when (kind) {
            else -> DialogClickListener(target, 3).onClick(null) // kind 19
        }
    }
}
