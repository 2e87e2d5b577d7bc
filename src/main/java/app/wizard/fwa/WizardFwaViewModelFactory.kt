/*
 * Factory function that builds a fresh WizardFwaViewModel on each call from the repository,
 * monitoring store, modem manager and Wi-Fi monitor it holds, ignoring the CreationExtras it is
 * given.
 */
package app.wizard.fwa

import app.modem3.MonitoringHdmRepository
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import androidx.lifecycle.viewmodel.CreationExtras

class WizardFwaViewModelFactory(
    val repository: ModemRepository,
    val store: MonitoringHdmRepository,
    val modemDataSource: ModemManager,
    val utils: WifiStateMonitor
) : Function1<CreationExtras, WizardFwaViewModel> {
    /**
     * Arguments are passed by position, so their order must match the WizardFwaViewModel
     * constructor.
     */
    override fun invoke(extras: CreationExtras): WizardFwaViewModel {
        return WizardFwaViewModel(
            repository,
            store,
            modemDataSource,
            utils
        )
    }
}
