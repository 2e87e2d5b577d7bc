/*
 * Sealed base for detail-list rows: each row supplies an optional action and builds its own view.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import it.ixdevex.centoottantasette.model.ui.Action

sealed class ListItem {

    abstract fun getAction(): Action?

    abstract fun createView(context: Context): View
}
