/*
 * Builds a one-row variant with a label, a nullable value and an optional icon. The caller decides
 * the command indicator's visibility through commandVisible. The icon is applied only when iconRes
 * is non-null. getAction returns the Action.Generic passed in, or null.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class WifiTextValueImageOneRowItem(
    val keyResId: Int,
    val value: String?,
    @DrawableRes
    val iconRes: Int?,
    val commandVisible: Boolean,
    val action: Action.Generic?
) : ListItem() {

    override fun getAction(): Action? {
        return action
    }

    override fun createView(context: Context): View {
        val listItem = View.inflate(context, R.layout.view_wifi_text_value_image_one_row_item, null)
        listItem.findViewById<TextView>(R.id.text_key).setText(keyResId)
        // A null value leaves the value text empty.
        listItem.findViewById<TextView>(R.id.text_value).text = value
        iconRes?.let { iconRes ->
            val imageView = listItem.findViewById<ImageView>(R.id.image_item)
            imageView.setImageResource(iconRes)
        }
        // Setting isVisible to false makes the view GONE, so a hidden indicator takes no space in
        // the row.
        listItem.findViewById<View>(R.id.image_command).isVisible = commandVisible
        return listItem
    }
}
