/*
 * Row showing the given reminder text. getAction returns the Generic action given at construction,
 * which may be null.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class WifiReminderItem(val text: String?, val _action: Action.Generic?) : ListItem() {

    override fun getAction(): Action? {
        return _action
    }

    override fun createView(context: Context): View {
        val parent = View.inflate(context, R.layout.item_wifi_reminder, null)
        // TextView.setText with null shows empty text.
        parent.findViewById<TextView>(R.id.wifi_reminder_selected).setText(text)
        return parent
    }
}
