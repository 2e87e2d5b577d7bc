/*
 * Row showing the fixed label modem_info_legend_label in a disclosure layout. getAction returns
 * the Generic action given at construction, which may be null.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class LegendItem(val _action: Action.Generic?) : ListItem() {
    @StringRes val labelRes = R.string.modem_info_legend_label

    override fun getAction(): Action? {
        return _action
    }

    override fun createView(context: Context): View {
        val parent = View.inflate(context, R.layout.view_wifi_text_disclousure, null)
        parent.findViewById<TextView>(R.id.repeater_legend_label).setText(labelRes)
        return parent
    }
}
