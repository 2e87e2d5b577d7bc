package items

import android.content.Context
import android.view.View
import it.ixdevex.centoottantasette.model.ui.Action

/** A row of a modem section that builds its own view; a tap reports its action and position. */
interface ModemItem {
    fun createView(context: Context, onItemClick: (Action, Int) -> Unit, screenHeight: Int): View
}
