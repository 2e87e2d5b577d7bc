/*
 * Returns a new WifiBackupViewModel around the given repository whatever modelClass is asked for,
 * cast unchecked to T.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.repository.ModemRepository

class WifiBackupViewModelFactory(val modemRepository: ModemRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (WifiBackupViewModel(modemRepository) as T)
    }
}
