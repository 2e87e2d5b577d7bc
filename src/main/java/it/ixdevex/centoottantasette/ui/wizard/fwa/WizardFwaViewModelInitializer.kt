/*
 * Factory that builds a WizardFwaViewModel from a modem repository, a monitoring repository and a
 * modem manager supplied once at construction.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa

import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.DimonMonitoringRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository

internal class WizardFwaViewModelInitializer(
    private val modemRepository: ModemRepository,
    private val dimonMonitoringRepository: DimonMonitoringRepository,
    private val modemManager: ModemManager,
) : (x1.a_2) -> WizardFwaViewModel {
    /**
     * The extras argument is ignored; each call returns a new view model sharing the same three
     * dependencies.
     */
    override fun invoke(extras: x1.a_2): WizardFwaViewModel {
        return WizardFwaViewModel(
            modemRepository = modemRepository,
            dimonMonitoringRepository = dimonMonitoringRepository,
            modemManager = modemManager,
        )
    }
}
