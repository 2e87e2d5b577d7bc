/*
 * A no-argument function object returning a new LineStatusModemFragment each time it is invoked.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.line.LineStatusModemFragment

internal class ModemGridLineStatusA :  () -> LineStatusModemFragment {

    override fun invoke(): LineStatusModemFragment = LineStatusModemFragment()
}
