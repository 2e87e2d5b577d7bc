/*
 * Lets a ViewModelProvider create NetworkDetailViewModel with the modem repository, the selected
 * Wi-Fi channel and the gateway repository it needs.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel

class WifiNetworkDetailViewModelFactory(
    private val modemRepository: ModemRepository,
    private val channel: WiFiChannel,
    private val gwRepository: GwRepository,
) : ViewModelProvider.Factory {
    /**
     * modelClass is never consulted; every request builds the same view model type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NetworkDetailViewModel(modemRepository, channel, gwRepository) as T
    }
}
