/*
 * A no-argument function object that builds a new TestFwaIndoorFragment each time it is invoked.
 */
package it.ixdevex.centoottantasette.ui.modem.section.view

import it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.TestFwaIndoorFragment

internal class ModemGridTestFwaIndoor :  () -> TestFwaIndoorFragment {

    override fun invoke(): TestFwaIndoorFragment =
        TestFwaIndoorFragment()
}
