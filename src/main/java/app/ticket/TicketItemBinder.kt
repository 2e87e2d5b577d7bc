/*
 * Receives the site picked in SiteSelectionDialogFragment, writes it into customerText and then
 * re-runs submitOpenTicket, so choosing a site is handled like a text edit.
 */
package app.ticket

import android.content.Context
import app.databinding.OpenTicketBaseBinding
import app.ui.components.ActionViewHolder
import app.ui.components.ValueCallback2
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.SiteSelectionDialogFragment
import kotlin.jvm.internal.Ref

class TicketItemBinder(private val holder: ActionViewHolder?,
                       private val context: Context?,
                       private val callback: AssistanceItem.OpenTicketItem,
                       private val idRef: Ref.IntRef
 ) : ValueCallback2<Any> {
    override fun accept(t: Any) {
        val item = t as SiteSelectionDialogFragment.SiteAdapter.SiteItem
        val holder = holder!!
        val otbb = holder.binding as OpenTicketBaseBinding
        // The tag keeps the string resolved from item.value while the visible text shows
        // item.label; a null holder or context throws before anything is written.
        otbb.customerText.tag = context!!.getString(item.value)
        otbb.customerText.setText(item.label)

        AssistanceItem.OpenTicketItem.submitOpenTicket(idRef, callback, holder)
    }
}
