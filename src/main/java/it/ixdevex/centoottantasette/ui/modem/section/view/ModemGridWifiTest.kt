/*
 * A no-argument function object returning a new WifiTestFragment each time it is invoked.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro.WifiTestFragment

internal class ModemGridWifiTest :  () -> WifiTestFragment {

    override fun invoke(): WifiTestFragment =
        WifiTestFragment()
}
