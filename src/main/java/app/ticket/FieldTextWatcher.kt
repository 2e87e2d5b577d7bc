/*
 * TextWatcher that ignores the before-change and on-change hooks and, after every edit, re-runs
 * OpenTicketItem.submitOpenTicket with the shared id reference, callback and holder, so each
 * keystroke triggers it again.
 */
package app.ticket

import android.text.Editable
import android.text.TextWatcher
import app.ui.components.ActionViewHolder
import kotlin.jvm.internal.Ref

class FieldTextWatcher(val idRef: Ref.IntRef,
                       private val callback: AssistanceItem.OpenTicketItem,
                       private val holder: ActionViewHolder
) : TextWatcher {
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

    override fun afterTextChanged(p0: Editable?) {
        AssistanceItem.OpenTicketItem.submitOpenTicket(idRef, callback, holder)
    }
}
