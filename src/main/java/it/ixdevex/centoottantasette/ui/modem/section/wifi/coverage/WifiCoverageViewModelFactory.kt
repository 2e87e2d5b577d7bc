/*
 * Builds the coverage view model from its four injected dependencies through the standard
 * ViewModelProvider.Factory hook.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import app.modem.AppStrings

class WifiCoverageViewModelFactory(
    val modemRepository: ModemRepository,
    val wifiStateMonitor: WifiStateMonitor,
    val appStrings: AppStrings,
    val modemFiles: ModemFiles
) : ViewModelProvider.Factory {

    /**
     * Returns a WifiCoverageViewModel for any requested class. Because the cast is unchecked,
     * asking for another class fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        WifiCoverageViewModel(modemRepository, wifiStateMonitor, appStrings, modemFiles) as T
}
