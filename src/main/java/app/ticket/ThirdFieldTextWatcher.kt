/*
 * TextWatcher for a third field whose only work is in afterTextChanged, where each completed edit
 * calls submitOpenTicket with the same idRef, callback and holder it was built with.
 */
package app.ticket

import android.text.Editable
import android.text.TextWatcher
import app.ui.components.ActionViewHolder
import kotlin.jvm.internal.Ref

class ThirdFieldTextWatcher(
    val idRef: Ref.IntRef,
    private val callback: AssistanceItem.OpenTicketItem,
    private val holder: ActionViewHolder
) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

    override fun afterTextChanged(p0: Editable?) {
        AssistanceItem.OpenTicketItem.submitOpenTicket(idRef, callback, holder)
    }
}
