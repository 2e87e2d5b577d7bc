/*
 * Gives ViewProvider a ModemFragmentViewModel wrapping the given ModemManager, whatever modelClass
 * is asked for, with an unchecked cast to T.
 */
package it.ixdevex.centoottantasette.ui.modem

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.modem.ModemManager

class ModemFragmentViewModelFactory(private val modemManager: ModemManager) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ModemFragmentViewModel(modemManager) as T
    }
}
