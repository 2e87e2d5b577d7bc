/*
 * Defines the simulation wizard event, with a nested object for the event of starting a
 * simulation.
 */
package app.tracking

object SimulationTracking {

    val simulation = TrackInfo("187:Wizard:Simulazione", "Wizard", "Simulazione")

    object SimulationStartTracking {
        val simulationStart = TrackInfo("187:Wizard:Simulazione:Avvio", "Wizard", "Simulazione", "Exec simulazione")
    }
}
