/*
 * An abstract card that exposes an Action and builds its Android View from a Context.
 */
package ui.card

import android.content.Context
import android.view.View
import it.ixdevex.centoottantasette.model.ui.Action

abstract class ActionCard {
    abstract val action: Action

    abstract fun createView(context: Context): View
}
