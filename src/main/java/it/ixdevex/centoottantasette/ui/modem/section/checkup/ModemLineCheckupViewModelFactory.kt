/*
 * Supplies ModemLineCheckupViewModel to a ViewModelProvider, passing in the manager and strings it
 * was given.
 */
package it.ixdevex.centoottantasette.ui.modem.section.checkup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import it.ixdevex.centoottantasette.data.modem.ModemManager

import app.modem.AppStrings

class ModemLineCheckupViewModelFactory(private val modemManager: ModemManager,
                                       private val appStrings: AppStrings
				       ) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the cast is unchecked, so only ModemLineCheckupViewModel should be
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ModemLineCheckupViewModel(modemManager, appStrings) as T
    }
}
