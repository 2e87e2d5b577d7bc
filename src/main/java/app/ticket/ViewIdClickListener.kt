/*
 * Click listener that calls onContactOptionSelected with successLayout's id regardless of the
 * clicked view, mirroring OtherViewIdClickListener, which passes closeLayout's id with the same
 * kind of shared reference.
 */
package app.ticket

import android.view.View
import app.databinding.OpenTicketBaseBinding
import app.ui.components.ActionViewHolder
import kotlin.jvm.internal.Ref

class ViewIdClickListener(
    private val selectedIdRef: Ref.IntRef,
    private val callback: AssistanceItem.OpenTicketItem,
    private val holder: ActionViewHolder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val otbb = holder.binding as OpenTicketBaseBinding

        val viewId = otbb.successLayout.id

        AssistanceItem.OpenTicketItem.onContactOptionSelected(
            holder,
            selectedIdRef,
            callback,
            viewId
        )
    }
}
