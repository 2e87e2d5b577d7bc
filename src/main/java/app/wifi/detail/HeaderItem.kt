/*
 * Header row whose title is a TextProvider, resolved against the context only when the view is
 * built. The primary constructor takes a string id and leaves the action null. The secondary
 * constructor sets both the text and the action that getAction returns.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import app.helpers.setTextOrHide
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import app.ui.components.TextProvider

class HeaderItem(val titleRes: Int) : ListItem() {
    /** The title, also given as text; and the action of the header (the mesh detail screen's list). */
    var title: TextProvider = TextProvider(titleRes)
        private set
    var buttonType: Action? = null
        private set

    /**
     * Passes 0 as titleRes, so titleRes holds no usable id on objects built this way; title is
     * replaced right after the primary init.
     */
    constructor(title: TextProvider, buttonType: Action?) : this(0) {
        this.title = title
        this.buttonType = buttonType
    }

    override fun getAction(): Action? {
        return buttonType
    }

    override fun createView(context: Context): View {
        return View.inflate(context, R.layout.item_list_menu_header, null).also { v ->
            v.findViewById<TextView>(R.id.header_tv).setTextOrHide(title.resolve(context))
        }
    }
}
