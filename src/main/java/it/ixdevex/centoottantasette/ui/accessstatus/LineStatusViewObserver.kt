/*
 * Turns view-model events into view calls: SetLine passes its line to the view, and ShowMessage
 * puts the fixed refresh message in the message view.
 */
package it.ixdevex.centoottantasette.ui.accessstatus

import it.ixdevex.centoottantasette.R

class LineStatusViewObserver(private val view: LineStatusView) : (LineStatusViewViewModel.Event) -> Unit {
    override fun invoke(e: LineStatusViewViewModel.Event) {
        when (e) {
            is LineStatusViewViewModel.Event.SetLine -> view.setLine(e.line)
            is LineStatusViewViewModel.Event.ShowMessage -> view.messageView.setText(R.string.assistenza_accessstatus_needrefresh)
        }
    }
}
