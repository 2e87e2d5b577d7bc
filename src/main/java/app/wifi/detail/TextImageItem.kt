/*
 * Row with a text resource, a trailing image, a text colour and an optional leading image. The
 * defaults give a disclosure arrow, grey text, no leading image and no action.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.helpers.setImageResourceOrHide
import app.helpers.setVisibleIf
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class TextImageItem(@StringRes val textRes: Int, @DrawableRes val imageRes: Int = R.drawable.ic_disclousure_right, @ColorRes val textColorRes: Int = R.color.text_grey, val _action: Action? = null, @DrawableRes val firstImageRes: Int? = null) : ListItem() {

    override fun getAction(): Action? {
        return _action
    }

    override fun createView(context: Context): View {
        val parent = View.inflate(context, R.layout.view_wifi_text_image_item, null)
        parent.findViewById<TextView>(R.id.text_value).setText(textRes)
        parent.findViewById<ImageView>(R.id.image_command).setImageResourceOrHide(imageRes)
        // The colour is resolved through ContextCompat against the passed context, so it follows
        // that context's resources.
        parent.findViewById<TextView>(R.id.text_value).setTextColor(ContextCompat.getColor(context, textColorRes))
        // The leading image is made visible and set only when firstImageRes is non-null; otherwise
        // it stays as the layout defines it.
        firstImageRes?.let {
            parent.findViewById<View>(R.id.first_image).setVisibleIf(true)
            parent.findViewById<ImageView>(R.id.first_image).setImageResource(it)
        }
        return parent
    }
}
