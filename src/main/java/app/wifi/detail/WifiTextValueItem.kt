/*
 * Builds a plain label and value row with no action. getAction always returns null, so the row
 * offers nothing for a handler to run. The label comes from a string resource and the value is
 * shown as given.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class WifiTextValueItem(
    val keyResId: Int,
    val value: String
) : ListItem() {

    override fun getAction(): Action? {
        return null
    }

    override fun createView(context: Context): View {
        val listItem = View.inflate(context, R.layout.view_wifi_text_value_item, null)
        listItem.findViewById<TextView>(R.id.text_key).setText(keyResId)
        listItem.findViewById<TextView>(R.id.text_value).setText(value)
        return listItem
    }
}
