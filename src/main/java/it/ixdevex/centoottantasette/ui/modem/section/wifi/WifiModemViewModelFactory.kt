/*
 * Gives the lifecycle ViewModelProvider the Wi-Fi modem screen's view model. The five dependencies
 * held by the factory are passed to the view model in the order its constructor takes them.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.modem3.ModemRepository2
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import app.repeater.fetch.RepeaterLoader

class WifiModemViewModelFactory(
    private val modemRepository: ModemRepository,
    private val wifiInfoProvider: WifiStateMonitor,
    private val modemManager: ModemManager,
    private val repeaterManager: RepeaterLoader,
    private val generalApiRepository: ModemRepository2
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored. Each call builds a new WifiModemFragmentViewModel from the same
     * dependency instances, and the generic cast to T is not checked at runtime.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return WifiModemFragmentViewModel(
            modemRepository,
            wifiInfoProvider,
            modemManager,
            repeaterManager,
            generalApiRepository
        ) as T
    }
}
