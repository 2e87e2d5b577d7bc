/*
 * Builds the USB screen's view model for a ViewModelProvider from the given repositories and
 * strings. The cast to T is unchecked, so it yields a UsbModemViewModel whatever class is
 * requested.
 */
package it.ixdevex.centoottantasette.ui.modem.section.usb

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.modem.AppStrings
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository

class UsbModemViewModelFactory(private val modemRepository: ModemRepository, private val appStrings: AppStrings, private val gwRepository: GwRepository) : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T =
        UsbModemViewModel(modemRepository, appStrings, gwRepository) as T

}
