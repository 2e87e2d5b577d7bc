/*
 * Builds a directory row for a Samba browser list from an inflated layout, setting the label text
 * and, for entries that are not expandable, folder and disclosure icons. getAction hands back the
 * Samba action given at construction.
 */
package app.ui.browse

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.helpers.setEndDrawable
import app.helpers.setStartDrawable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action

class DirectoryItem(
    @JvmField val name: String,
    @JvmField val action: Action.Samba,
    @JvmField val expandable: Boolean
) : BrowserItem() {
    override fun createView(context: Context): View {
        val layoutId = R.layout.item_directory_samba
        val view = View.inflate(context, layoutId, null)
        // Icons are added only when expandable is false; expandable rows keep whatever the layout
        // itself defines.
        if (!this.expandable) {
            val rightDrawable = ContextCompat.getDrawable(context, R.drawable.ic_disclousure_right)
            val itemTvView = view.findViewById<TextView>(R.id.item_tv)
            
            itemTvView.setEndDrawable(rightDrawable)
            val folderDrawable = ContextCompat.getDrawable(context, R.drawable.ic_folderdp)
            val itemTvView2 = view.findViewById<TextView>(R.id.item_tv)
            
            itemTvView2.setStartDrawable(folderDrawable)
        }
        // This lookup runs for every row, so the name is set whether or not icons were added
        // above.
        val itemTvViewFinal = view.findViewById<TextView>(R.id.item_tv)
        
        itemTvViewFinal.text = this.name
        return view
    }

    override fun getAction(): Action {
        return this.action
    }
}
