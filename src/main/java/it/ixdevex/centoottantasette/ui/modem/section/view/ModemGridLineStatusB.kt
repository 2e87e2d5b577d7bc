/*
 * Builds a new LineStatusModemFragment on each call, the same result as ModemGridLineStatusA.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment

internal class ModemGridLineStatusB :  () -> LineStatusModemFragment {

    override fun invoke(): LineStatusModemFragment = LineStatusModemFragment()
}
