/*
 * Builds WifiWarningFragmentViewModel with the given ModemRepository whatever class is requested,
 * so the unchecked cast holds only when callers ask for that type.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.warning

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.repository.ModemRepository

class WifiWarningViewModelFactory(val modemRepository: ModemRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WifiWarningFragmentViewModel(modemRepository) as T
}
