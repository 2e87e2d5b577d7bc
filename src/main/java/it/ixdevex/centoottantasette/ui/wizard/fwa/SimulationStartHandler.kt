/*
 * Marks the start of a stats event; the incoming event is ignored.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

import it.ixdevex.centoottantasette.model.modem.StatsManager
import w6.b_2

internal object SimulationStartHandler : (b_2) -> Unit {
    override fun invoke(event: b_2) {
        StatsManager.setEventStart()
    }
}
