/*
 * Builds a Wi-Fi improvement row with the description text, a fixed wifi-plus icon and a
 * disclosure view. The disclosure is handed to setVisibleIf according to whether an action is
 * attached. createView resolves descriptionProvider against the given context on every call.
 * getAction returns the same action to whatever handles the row.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.helpers.setVisibleIf
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class WifiImproveItem(
    // accepted but not displayed by this item
    titleProvider: TextProvider?,
    val descriptionProvider: TextProvider,
    val action: Action.Generic?
) : ListItem() {

    /**
     * This is always set, so the null check in createView always runs and the image is always
     * replaced.
     */
    @DrawableRes
    val iconRes: Int? = R.drawable.ic_wifi_plus

    override fun getAction(): Action? {
        return action
    }

    override fun createView(context: Context): View {
        val listItem = View.inflate(context, R.layout.view_wifi_improve_item, null)
        val textView = listItem.findViewById<TextView>(R.id.description_text)
        val descriptionText = descriptionProvider.resolve(context)
        textView.text = descriptionText
        iconRes?.let { iconRes ->
            listItem.findViewById<ImageView>(R.id.image).setImageResource(iconRes)
        }
        val disclousure = listItem.findViewById<View>(R.id.disclousure)
        // A row built with a null action passes false here.
        disclousure.setVisibleIf(action != null)
        return listItem
    }
}
