/*
 * Closes a tooltip, with the target chosen by kind. Kind 0 treats listener as the line-status
 * fragment, and any other kind dismisses listener as an AlertDialog.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import android.app.AlertDialog
import android.view.View
import app.helpers.hide
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.view.LockableNestedScrollView

class TooltipClickListener(private val listener: View.OnCreateContextMenuListener, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Sets shouldInterceptOnTouchEvent back to true on the lockable scroll view, then
            // hides the tooltip container. requireView throws if the fragment has no view.
            0 -> {
                (listener as LineStatusModemFragment).requireView()
                    .findViewById<LockableNestedScrollView>(R.id.modem_line_status_lockable_nestedscrollview)
                    .shouldInterceptOnTouchEvent = true
                listener.requireView().findViewById<View>(R.id.modem_line_status_tooltip_container).hide()
            }
            else -> (listener as AlertDialog).dismiss()
        }
    }
}
