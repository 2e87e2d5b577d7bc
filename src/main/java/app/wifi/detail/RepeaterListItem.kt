/*
 * Row listing a repeater by number, name and room, with an alert marker shown only when alert is
 * true. getAction returns the OpenFragment action given at construction.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import it.ixdevex.centoottantasette.extensions.setTextValue
import app.helpers.setVisibleIf
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class RepeaterListItem(val number: String?, val name: String?, val room: String?, val alert: Boolean, val _action: Action.OpenFragment?) : ListItem() {
    override fun getAction(): Action? {
        return _action
    }

    override fun createView(context: Context): View {
        val parent = View.inflate(context, R.layout.item_repeater_list_item, null)
        // A null number, name or room becomes an empty string through orEmpty, so a missing field
        // shows as blank text.
        parent.findViewById<TextView>(R.id.repeater_number).setTextValue(number.orEmpty())
        parent.findViewById<TextView>(R.id.repeater_name).setTextValue(name.orEmpty())
        parent.findViewById<TextView>(R.id.repeater_room).setTextValue(room.orEmpty())
        parent.findViewById<View>(R.id.repeater_list_alert).setVisibleIf(alert)
        return parent
    }
}
