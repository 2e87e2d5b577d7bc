/*
 * Builds a ChangeSsidViewModel from the repository, WiFi type, state monitor and strings fixed at
 * construction, for ViewModelProvider to call.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import app.modem.AppStrings

class ChangeSsidViewModelFactory(
    private val repository: ModemRepository,
    private val wifiType: WiFiChannel.WifiType,
    private val wifiInfoProvider: WifiStateMonitor,
    private val appStrings: AppStrings,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so the factory suits only requests for ChangeSsidViewModel.
        return ChangeSsidViewModel(repository, wifiType, wifiInfoProvider, appStrings) as T
    }
}
