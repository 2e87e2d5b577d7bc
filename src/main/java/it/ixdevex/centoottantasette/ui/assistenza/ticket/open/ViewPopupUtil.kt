package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.AvailabilityDialogFragment.AvailabilityAdapter.AvailabilityItem
import it.ixdevex.centoottantasette.ui.base.ActionListener

/** The availability choice under its field: a menu of the availabilities; a pick goes to [ActionListener.onAction]. */
object ViewPopupUtil {
    fun create(context: Context, anchor: View, listener: ActionListener<AvailabilityItem>): PopupMenu {
        val items = AvailabilityDialogFragment().AvailabilityAdapter(anchor.tag?.toString().orEmpty()).items
        return PopupMenu(context, anchor).apply {
            items.forEachIndexed { index, item -> menu.add(0, index, index, item.nameRes) }
            setOnMenuItemClickListener {
                listener.onAction(items[it.itemId])
                true
            }
        }
    }
}
