package app.wifi.detail

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

/**
 * A row with a title, an optional status icon and a chevron; a tap runs [action] (usually opens a
 * fragment). [next] marks the row as the one the phone is on.
 */
class OpenFragmentItem(
    val title: TextProvider,
    @DrawableRes val iconRes: Int? = null,
    val next: Boolean = false,
    @get:JvmName("actionValue")
    val action: Action? = null
) : ListItem() {

    constructor(title: TextProvider, action: Action) : this(title, null, false, action)

    override fun getAction(): Action? = action

    override fun createView(context: Context): View {
        val row = View.inflate(context, R.layout.view_wifi_text_value_image_one_row_item, null)
        val titleView = row.findViewById<TextView>(R.id.text_key)
        titleView.text = title.resolve(context)
        titleView.typeface = if (next) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        row.findViewById<TextView>(R.id.text_value).text = ""
        val image = row.findViewById<ImageView>(R.id.image_item)
        image.isVisible = iconRes != null
        iconRes?.let { image.setImageResource(it) }
        row.findViewById<View>(R.id.image_command).isVisible = action != null
        return row
    }
}
