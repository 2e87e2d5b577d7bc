/*
 * Browser entries each build their own row view and expose an action.
 */
package app.ui.browse

import android.content.Context
import android.view.View
import it.ixdevex.centoottantasette.model.ui.Action

abstract class BrowserItem {
    abstract fun createView(context: Context): View
    abstract fun getAction(): Action
}
