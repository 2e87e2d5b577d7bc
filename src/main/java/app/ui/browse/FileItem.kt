/*
 * Builds a file row for a Samba browser list with a file icon, the name and a human-readable size.
 * getAction returns the Samba action given at construction.
 */
package app.ui.browse

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.helpers.setStartDrawable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import java.text.StringCharacterIterator

class FileItem(
    @JvmField val name: String,
    @JvmField val action: Action.Samba,
    @JvmField val size: Long
) : BrowserItem() {
    override fun createView(context: Context): View {
        val layoutId = R.layout.item_file_samba
        val view = View.inflate(context, layoutId, null)
        val filemDrawable = ContextCompat.getDrawable(context, R.drawable.ic_file)
        val itemTvView = view.findViewById<TextView>(R.id.item_tv)
        
        itemTvView.setStartDrawable(filemDrawable)
        val itemTvViewFinal = view.findViewById<TextView>(R.id.item_tv)
        
        itemTvViewFinal.text = this.name
        val size = this.size
        // Sizes of 1000 bytes or more (in absolute value) are shown with an SI unit prefix
        val sizeText = if (-1000L >= size || size >= 1000L) {
            val iterator = StringCharacterIterator("kMGTPE")
            var remaining = size
            // Each pass divides by 1000 and steps to the next prefix until the magnitude is under
            // 999,950. For example, 2,500,000 becomes 2500 with 'M' and prints as 2.5 MB, while
            // 1500 stops at once and prints as 1.5 kB.
            while (true) {
                val threshold = -999950L
                // Values from 999,950 up would print as 1000.0 at one decimal, so they move up a
                // unit instead: 999,950 becomes 999 and prints as 1.0 MB.
                val positiveThreshold = 999950L
                if (remaining > threshold && remaining < positiveThreshold) break
                remaining /= 1000
                iterator.next()
            }
            // The kept value is still in the smaller unit, so dividing by 1000.0 converts it to
            // the unit the iterator points at. The default locale decides the decimal separator.
            String.format("%.1f %cB", remaining / 1000.0, iterator.current())
        } else {
            "${size} B"
        }
        val itemSizeView = view.findViewById<TextView>(R.id.item_size)
        
        itemSizeView.text = sizeText
        return view
    }

    override fun getAction(): Action {
        return this.action
    }
}
