/*
 * Builds DeviceDetailsViewModel from the repository and the two MAC addresses given at
 * construction, and ignores modelClass. The unchecked cast is correct only when the requested
 * class is DeviceDetailsViewModel.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.repository.ModemRepository

class DeviceDetailsViewModelFactory(
    private val repository: ModemRepository,
    private val deviceMacAddress: String,
    private val userDeviceMacAddress: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DeviceDetailsViewModel(
            repository,
            deviceMacAddress,
            userDeviceMacAddress,
        ) as T
}
