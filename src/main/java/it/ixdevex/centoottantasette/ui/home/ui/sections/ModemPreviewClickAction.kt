package it.ixdevex.centoottantasette.ui.home.ui.sections

import android.content.Context
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel

/**
 * Adapts a shortcut entry plus context to a no-argument callback; each invocation runs the action
 * again.
 */
class ModemPreviewClickAction(
    val handler: HomeFragmentViewModel.UiState.ShortcutEntry,

    /** Android context handed to the entry's action */
    val context: Context
) : () -> Unit {

    /** Runs the entry's action with the stored context. */
    override fun invoke() {
        handler.action(context)
    }
}
