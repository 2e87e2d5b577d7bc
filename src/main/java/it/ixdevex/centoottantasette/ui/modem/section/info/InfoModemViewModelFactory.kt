/*
 * Defines the factory that hands the info modem screen its view model, built from the modem
 * repository, the app strings and the gateway repository.
 */
package it.ixdevex.centoottantasette.ui.modem.section.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository

import app.modem.AppStrings

class InfoModemViewModelFactory(
    val modemRepository: ModemRepository,
    val appStrings: AppStrings,
    val gwRepository: GwRepository,
) : ViewModelProvider.Factory {

    /**
     * The requested modelClass is ignored and an InfoModemFragmentViewModel is always built, so
     * the unchecked cast only holds when that class is requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = InfoModemFragmentViewModel(
            modemRepository,
            appStrings,
            gwRepository
    ) as T
}
