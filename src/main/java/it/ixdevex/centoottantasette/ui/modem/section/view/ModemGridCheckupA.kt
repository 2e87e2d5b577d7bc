/*
 * A no-argument function object that builds a new ModemLineCheckupFragment each time it is
 * invoked.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupFragment

internal class ModemGridCheckupA :  () -> ModemLineCheckupFragment {

    override fun invoke(): ModemLineCheckupFragment = ModemLineCheckupFragment()
}
