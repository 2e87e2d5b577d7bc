package app.wizard.fwa

import app.modem3.MonitoringHdmRepository
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import androidx.lifecycle.viewmodel.CreationExtras as a_2

/**
 * Builds WizardFwaViewModel from the four held dependencies. extras is ignored, and each call
 * returns a new instance.
 */
class WizardFwaViewModelFactory(
    val repository: ModemRepository,
    val store: MonitoringHdmRepository,
    val modemDataSource: ModemManager,
    val utils: WifiStateMonitor
) : Function1<a_2, WizardFwaViewModel> {
    override fun invoke(extras: a_2): WizardFwaViewModel {
        return WizardFwaViewModel(
            repository,
            store,
            modemDataSource,
            utils
        )
    }
}
