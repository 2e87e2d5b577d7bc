/*
 * Creates UsbDetailsViewModel with the repository and info it was built with. It ignores
 * modelClass and casts the result, so only ask it for that type.
 */
package it.ixdevex.centoottantasette.ui.modem.section.usbdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGUsbInfo

class UsbDetailsViewModelFactory(
    private val modemRepository: ModemRepository,
    private val info: AGUsbInfo?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        UsbDetailsViewModel(
            modemRepository,
            info
        ) as T
}
