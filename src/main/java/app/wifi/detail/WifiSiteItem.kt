/*
 * Row showing the given site or room text. getAction returns the Generic action given at
 * construction, which may be null.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class WifiSiteItem(val text: String?, val _action: Action.Generic?) : ListItem() {

    override fun getAction(): Action? {
        return _action
    }

    override fun createView(context: Context): View {
        val parent = View.inflate(context, R.layout.view_wifi_site_item, null)
        // A null text leaves the TextView empty.
        parent.findViewById<TextView>(R.id.room_select).setText(text)
        return parent
    }
}
