/*
 * Returns a new WifiModemFragment on each call, built through newInstance() rather than the
 * constructor.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragment

internal class ModemGridWifi :  () -> WifiModemFragment {

    override fun invoke(): WifiModemFragment =
        WifiModemFragment.newInstance()
}
