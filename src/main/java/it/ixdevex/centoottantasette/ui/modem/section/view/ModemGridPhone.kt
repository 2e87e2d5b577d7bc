/*
 * A no-argument function object returning a new PhoneModemFragment each time it is invoked.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemFragment

internal class ModemGridPhone :  () -> PhoneModemFragment {

    override fun invoke(): PhoneModemFragment =
        PhoneModemFragment()
}
