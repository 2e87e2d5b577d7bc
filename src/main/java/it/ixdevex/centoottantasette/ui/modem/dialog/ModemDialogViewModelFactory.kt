/*
 * Returns a new ModemDialogViewModel for any requested class, cast unchecked to T.
 */
package it.ixdevex.centoottantasette.ui.modem.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ModemDialogViewModelFactory() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ModemDialogViewModel() as T
    }
}
