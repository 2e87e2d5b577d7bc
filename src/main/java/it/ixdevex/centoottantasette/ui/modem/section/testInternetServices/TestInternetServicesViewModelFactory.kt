/*
 * Supplies a view-model factory function that holds the two monitoring repositories, the modem
 * repository and the Wi-Fi state monitor, and passes all four to the view model's constructor.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testInternetServices

import androidx.lifecycle.viewmodel.CreationExtras

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

import app.modem3.MonitoringHdmRepository
import app.modem3.MonitoringRegmanRepository

class TestInternetServicesViewModelFactory(
    private val hdmRepository: MonitoringHdmRepository,
    private val regmanRepository: MonitoringRegmanRepository,
    private val modemRepository: ModemRepository,
    private val networkHelper: WifiStateMonitor
) : (CreationExtras) -> TestInternetServicesViewModel {
    /**
     * The creation extras are ignored, so every call builds a new view model from the same stored
     * dependencies.
     */
    override fun invoke(extras: CreationExtras): TestInternetServicesViewModel {
        return TestInternetServicesViewModel(hdmRepository, regmanRepository, modemRepository, networkHelper)
    }
}
