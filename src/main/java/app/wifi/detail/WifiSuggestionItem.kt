/*
 * Suggestion row with the fixed icon ic_y1 and the given text. It carries no action, since
 * getAction always returns null.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class WifiSuggestionItem(val text: String?) : ListItem() {
    @DrawableRes val iconRes = R.drawable.ic_y1

    override fun getAction(): Action? {
        return null
    }

    override fun createView(context: Context): View {
        val parent = View.inflate(context, R.layout.wifi_item_suggestion, null)
        parent.findViewById<ImageView>(R.id.suggestion_icon).setImageResource(iconRes)
        // A null text shows as empty in the TextView.
        parent.findViewById<TextView>(R.id.suggestion_text).setText(text)
        return parent
    }
}
