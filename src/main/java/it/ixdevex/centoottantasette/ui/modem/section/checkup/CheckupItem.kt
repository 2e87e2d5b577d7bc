package it.ixdevex.centoottantasette.ui.modem.section.checkup

import android.content.Context
import android.view.View
import it.ixdevex.centoottantasette.model.ui.Action

/**
 * Base class of an entry in the checkup list: it supplies the action to run
 * when selected and builds its own View.
 */
abstract class CheckupItem {

    /**
     * Action run when this entry is selected; may be null.
     */
    abstract val action: Action?

    /** Valid when the entry carries a checkup result (a card with an action); spacers are not. */
    val status: CheckupStatus get() = CheckupStatus(action is Action.Generic)

    /** Which checkup the entry shows: its action's type, e.g. "action_open_wifi" (empty without one). */
    val type: Action.Generic get() = action as? Action.Generic ?: Action.Generic("", null)

    abstract fun createView(context: Context): View
}

/** Whether a checkup entry holds a result. */
data class CheckupStatus(val isValid: Boolean)
