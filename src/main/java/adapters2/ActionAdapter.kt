/*
 * Wraps one Callback as a Receiver and Mapper: accept passes its value to the callback, and apply
 * returns the callback's result as ModemLine.
 */
package adapters2

import callbacks.Callback
import functions.Mapper
import functions.Receiver
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveOptimizeFragment
import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity

class ActionAdapter(val kind: Int, val action: Callback) : Receiver<Any?>, Mapper<Any?, Any?> {
    override fun accept(t: Any?) {
        // Each kind, unlisted ones included, ends in the same callback call.
        when (kind) {
            1 -> { WizardActivity.DEFAULT_INDEX; action.invoke(t) }
            0 -> action.invoke(t)
            2 -> action.invoke(t)
            3 -> { ImproveOptimizeFragment.Companion; action.invoke(t) }
            else -> { LineStatusModemFragment.Companion; action.invoke(t) }
        }
    }

    /**
     * A null or non-ModemLine result throws ClassCastException.
     */
    override fun apply(t: Any?): Any? = action.invoke(t) as ModemLine
}
