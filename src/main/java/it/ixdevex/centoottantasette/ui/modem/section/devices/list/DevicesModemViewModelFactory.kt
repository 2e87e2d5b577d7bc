package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import app.modem.AppStrings

/**
 * Questa classe è una factory che crea istanze di `DevicesModemViewModel`.
 * Passa al costruttore del `DevicesModemViewModel` i parametri ricevuti
 * attraverso il metodo `create`.
 */
class DevicesModemViewModelFactory(
    val modemRepository: ModemRepository,
    val userDeviceMacAddress: String,
    val appStrings: AppStrings,
    val modemFiles: ModemFiles
) : ViewModelProvider.Factory {

    /**
     * This always builds a DevicesModemViewModel, whatever modelClass asks for. The cast to T is
     * erased, so asking for another class fails only where the result is used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DevicesModemViewModel(modemRepository, userDeviceMacAddress, appStrings, modemFiles) as T
    }
}
