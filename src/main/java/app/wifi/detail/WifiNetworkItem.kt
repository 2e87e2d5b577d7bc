/*
 * Row for one wireless network. It shows a type label from a string id and the SSID, plus a
 * verified or not-available status icon. A connected marker is shown only when connected is true.
 * getAction returns the OpenFragment action given at construction.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import app.helpers.setVisibleIf
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class WifiNetworkItem(@StringRes val type: Int, val ssid: String, val verified: Boolean, val connected: Boolean, val _action: Action.OpenFragment?) : ListItem() {
    override fun getAction(): Action? {
        return _action
    }

    override fun createView(context: Context): View {
        val parent = View.inflate(context, R.layout.item_wifi_network_list, null)
        parent.findViewById<TextView>(R.id.wireless_type).setText(type)
        parent.findViewById<TextView>(R.id.wireless_ssid).setText(ssid)
        // Any false verified gets the not-available icon; there is no third state.
        parent.findViewById<ImageView>(R.id.wireless_network_status).setImageResource(if (verified) R.drawable.ic_default_status_verified else R.drawable.ic_default_status_not_available)
        parent.findViewById<View>(R.id.wireless_network_connected).setVisibleIf(connected)
        return parent
    }
}
