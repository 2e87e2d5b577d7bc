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

    abstract fun createView(context: Context): View
}
