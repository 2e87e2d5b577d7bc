/*
 * Lists every wizard state as one closed, serializable set, so a when over them can be exhaustive;
 * only DevicesWizard carries data, a flag for whether the modem was discovered.
 */
package it.ixdevex.centoottantasette.model.modem

import java.io.Serializable

sealed class WizardState : Serializable {
    data object None : WizardState()
    data object FwaWizard : WizardState()
    data object TestSlowInternetWizard : WizardState()
    data object IdentificationDevicesWizard : WizardState()
    data object GuestWizard : WizardState()
    data object WifiCoverageWizard : WizardState()
    data object WizardRepeater : WizardState()
    data class DevicesWizard(val isModemDiscovered: Boolean) : WizardState()
}
