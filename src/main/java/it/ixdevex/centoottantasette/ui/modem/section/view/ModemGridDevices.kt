/*
 * A no-argument function object returning a new DevicesModemFragment each time it is invoked.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment

internal class ModemGridDevices :  () -> DevicesModemFragment {

    override fun invoke(): DevicesModemFragment =
        DevicesModemFragment()
}
