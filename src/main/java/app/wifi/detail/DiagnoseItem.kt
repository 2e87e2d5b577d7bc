/*
 * Builds a diagnosis row from three resource ids: a title, a description and an image, all placed
 * into one inflated layout. getAction hands back the action given at construction, which may be
 * null.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.helpers.setVisibleIf
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class DiagnoseItem(val title: Int, val description: Int, val image: Int, val _action: Action?) : ListItem() {
    override fun getAction(): Action? {
        return _action
    }

    override fun createView(context: Context): View {
        val parent = View.inflate(context, R.layout.view_wifi_diagnose_item_image, null)
        parent.findViewById<TextView>(R.id.wifi_diagnose_view_title).setText(title)
        parent.findViewById<TextView>(R.id.wifi_diagnose_view_desc).setText(description)
        // The description view is shown only when its id differs from R.string.empty, so passing
        // that id hides the line rather than showing blank text.
        parent.findViewById<View>(R.id.wifi_diagnose_view_desc).setVisibleIf(description != R.string.empty)
        parent.findViewById<ImageView>(R.id.wifi_diagnose_view_image).setImageResource(image)
        return parent
    }
}
