/*
 * Each invocation returns InfoModemFragment.newInstance(); internal visibility limits use to this
 * module.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.info.InfoModemFragment

internal object ModemBoxInfoFactoryFirst : () -> InfoModemFragment {
    override fun invoke() = InfoModemFragment.newInstance()
}
