/*
 * Click listener that reports a contact option selection using the id of closeLayout, whatever
 * view was clicked, passing the shared selectedIdRef along with the holder and callback to
 * onContactOptionSelected.
 */
package app.ticket

import android.view.View
import app.databinding.OpenTicketBaseBinding
import app.ui.components.ActionViewHolder
import kotlin.jvm.internal.Ref

class OtherViewIdClickListener(
    private val selectedIdRef: Ref.IntRef,
    private val callback: AssistanceItem.OpenTicketItem,
    private val holder: ActionViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val otbb = holder.binding as OpenTicketBaseBinding

        val viewId = otbb.closeLayout.id

        AssistanceItem.OpenTicketItem.onContactOptionSelected(
            holder,
            selectedIdRef,
            callback,
            viewId
        )
    }
}
