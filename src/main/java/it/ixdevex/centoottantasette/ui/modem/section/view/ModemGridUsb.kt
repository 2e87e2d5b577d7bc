/*
 * A no-argument function object returning a new UsbModemFragment on each call.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.usb.UsbModemFragment

internal class ModemGridUsb :  () -> UsbModemFragment {

    override fun invoke(): UsbModemFragment =
        UsbModemFragment()
}
