/*
 * Builds a ChangeKeyViewModel from the repository, Wi-Fi type, state monitor and strings passed in
 * at construction. Each create call returns a new instance.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

import app.modem.AppStrings

class ChangeKeyViewModelFactory(
    private val repository: ModemRepository,
    private val wifiType: WiFiChannel.WifiType,
    private val wifiInfoProvider: WifiStateMonitor,
    private val appStrings: AppStrings
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the result is cast to T without a check, so asking for any other
     * ViewModel type would fail at the point of use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repository = this.repository
        val wifiType = this.wifiType
        val wifiInfoProvider = this.wifiInfoProvider
        val appStrings = this.appStrings
        return ChangeKeyViewModel(repository, wifiType, wifiInfoProvider, appStrings) as T
    }
}
