/*
 * Builds a new ModemLineCheckupFragment on each call, the same result as ModemGridCheckupA.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupFragment

internal class ModemGridCheckupB :  () -> ModemLineCheckupFragment {

    override fun invoke(): ModemLineCheckupFragment = ModemLineCheckupFragment()
}
