/*
 * Passes the repository, Wi-Fi state monitor and debug flag into each LineStatusModemViewModel
 * that the lifecycle provider asks it to build.
 */
package it.ixdevex.centoottantasette.ui.modem.section.line

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.utils.WifiStateMonitor

/**
 * Factory per creare l' instance del viewmodel.
 **/
class LineStatusViewModelFactory(private val repository: ModemRepository, private val wifiInfoProvider: WifiStateMonitor, private val debug: Boolean) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not read: every call returns a new LineStatusModemViewModel cast to T, so
        // this factory must be requested only for that class.
        return LineStatusModemViewModel(repository, wifiInfoProvider, debug) as T
    }
}
