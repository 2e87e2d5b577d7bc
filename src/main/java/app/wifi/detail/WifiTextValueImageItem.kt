/*
 * Builds a row with a string-resource label, a value, an optional icon and a command indicator.
 * The icon is set only when iconRes is non-null; otherwise the layout's own image stays.
 * commandVisible is a constant, so the indicator is shown in every instance. getAction returns the
 * action given at construction.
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

class WifiTextValueImageItem(
    val keyResId: Int,
    val value: String,
    @DrawableRes
    val iconRes: Int?,
    @get:JvmName("actionValue")
    val action: Action?
) : ListItem() {

    /**
     * Always true, so image_command is set visible on every row built here.
     */
    val commandVisible = true

    override fun getAction(): Action? {
        return action
    }

    override fun createView(context: Context): View {
        val listItem = View.inflate(context, R.layout.view_wifi_text_value_image_item, null)
        listItem.findViewById<TextView>(R.id.text_key).setText(keyResId)
        listItem.findViewById<TextView>(R.id.text_value).text = value
        iconRes?.let { iconRes ->
            val imageView = listItem.findViewById<ImageView>(R.id.image_item)
            imageView.setImageResource(iconRes)
        }
        listItem.findViewById<View>(R.id.image_command).isVisible = commandVisible
        return listItem
    }
}
