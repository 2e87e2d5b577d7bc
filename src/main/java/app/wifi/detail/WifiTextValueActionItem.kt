/*
 * Builds a row with the fixed radio channel label, a value and an action text coloured with
 * colorPrimary. It also has a chevron that is handed to setVisibleIf according to whether an
 * action exists. Only the value, actionText and action vary between instances.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import app.helpers.setVisibleIf
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import androidx.core.content.ContextCompat

class WifiTextValueActionItem(
    val value: String,
    val actionText: String?,
    @get:JvmName("actionValue")
    val action: Action?
) : ListItem() {

    val keyResId =  R.string.modem_wifi_detail_radio_channel_label

    @ColorRes
    val colorRes = R.color.colorPrimary

    override fun getAction(): Action? {
        return action
    }

    override fun createView(context: Context): View {
        val listItem = View.inflate(context, R.layout.view_wifi_text_value_action_item, null)
        listItem.findViewById<TextView>(R.id.text_key).setText(keyResId)
        listItem.findViewById<TextView>(R.id.text_value).setText(value)
        val actionTextView = listItem.findViewById<TextView>(R.id.text_action)
        // A null actionText leaves the action label empty.
        actionTextView.setText(actionText)
        actionTextView.setTextColor(ContextCompat.getColor(context, colorRes))
        val chevron = listItem.findViewById<View>(R.id.image_command)
        chevron.setVisibleIf(action != null)
        return listItem
    }
}
