/*
 * Click listener that opens a SiteSelectionDialogFragment seeded with the current customerText
 * content under the key extra_selected. It passes the TicketItemBinder callback to the dialog as
 * its selectionSink, so the chosen site comes back through it.
 */
package app.ticket

import android.content.Context
import android.os.Bundle
import android.view.View
import app.databinding.OpenTicketBaseBinding
import app.ui.components.ActionViewHolder
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.SiteSelectionDialogFragment
import it.ixdevex.centoottantasette.utils.Utils

class AvailabilityDialogClickListener(private val context: Context?, private val holder: ActionViewHolder?, private val callback: TicketItemBinder?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentActivity = Utils.findFragmentActivity(context)
        // If the context resolves to no FragmentActivity, the click is ignored; otherwise a null
        // holder makes the !! below throw.
        if (currentActivity != null) {
            val fm = currentActivity.supportFragmentManager
            val binding = holder!!.binding as OpenTicketBaseBinding
            val selectedValue = binding.customerText.text.toString()
            val fragment = SiteSelectionDialogFragment()
            val args = Bundle()
            args.putString("extra_selected", selectedValue)
            fragment.arguments = args
            fragment.show(fm, "availabiity_dialog_fragment")
            fragment.selectionSink = callback
        }
    }
}
