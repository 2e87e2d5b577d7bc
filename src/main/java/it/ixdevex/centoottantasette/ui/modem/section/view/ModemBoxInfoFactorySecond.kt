/*
 * Each invocation returns InfoModemFragment.newInstance(); being private, only this file can
 * reference it.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment

private object ModemBoxInfoFactorySecond : () -> InfoModemFragment {
    override fun invoke() = InfoModemFragment.newInstance()
}
