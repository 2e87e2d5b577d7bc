/*
 * Lets a ViewModelProvider build WifiTestViewModel with its repository, Wi-Fi monitor and iperf
 * flag, which a no-argument constructor could not supply.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

class WifiTestViewModelFactory(
    private val modemRepository: ModemRepository,
    private val deviceInfo: WifiStateMonitor,
    private val iperfAvailable: Boolean
) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked; the unchecked cast assumes WifiTestViewModel was requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WifiTestViewModel(modemRepository, deviceInfo, iperfAvailable) as T
    }
}
