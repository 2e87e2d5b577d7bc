/*
 * Supplies PhoneModemViewModel with the repository it needs. create ignores modelClass and always
 * builds that class, so it fits only requests for PhoneModemViewModel.
 */
package it.ixdevex.centoottantasette.ui.modem.section.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.repository.ModemRepository

class PhoneModemViewModelFactory(private val modemRepository: ModemRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PhoneModemViewModel(
        modemRepository = modemRepository
    ) as T

}
