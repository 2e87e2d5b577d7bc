/*
 * Header row with a string title and an optional drawable icon. The no-argument constructor fills
 * in the mesh repeater label and the repeater icon. getAction always returns null.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.helpers.setTextOrHide
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class IconHeaderItem(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int?) : ListItem() {

    constructor() : this(R.string.modem_mesh_repeater_label, R.drawable.ic_repeater)

    override fun getAction(): Action? {
        return null
    }

    override fun createView(context: Context): View {
        return View.inflate(context, R.layout.item_list_menu_icon_header, null).also { v ->
            v.findViewById<TextView>(R.id.header_tv).setTextOrHide(context.getString(titleRes))
            // With a null iconRes the image view is left as the layout defines it.
            iconRes?.let {
                v.findViewById<ImageView>(R.id.header_image).setImageResource(it)
            }
        }
    }
}
