/*
 * A no-argument function that asks the view model to show a single-text popup carrying the
 * ethernet speed warning string.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Popup

/** Shows the ethernet speed warning popup. */
class EthernetSpeedWarning(private val viewModel: DeviceDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showPopup(
            Popup.single(R.string.modem_device_ethernet_speed_warning_popup_text),
            true,
        )
    }
}
