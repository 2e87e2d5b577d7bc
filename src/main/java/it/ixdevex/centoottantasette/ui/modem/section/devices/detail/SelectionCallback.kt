package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter

/**
 * Takes the choice made in the device detail's picker into the view model's edits (saved with the
 * host when the screen closes).
 */
class SelectionCallback(private val fragment: DeviceDetailModemFragment) : (SiteDialogAdapter.ListType, String) -> Unit {
    override fun invoke(type: SiteDialogAdapter.ListType, selected: String) {
        val viewModel = fragment.viewModel
        when (type) {
            SiteDialogAdapter.ListType.TYPE_SITE -> viewModel.location = selected
            SiteDialogAdapter.ListType.TYPE_DEVICE -> viewModel.deviceType = selected
            SiteDialogAdapter.ListType.TYPE_LINK -> viewModel.interfaceType = selected
            SiteDialogAdapter.ListType.TYPE_REMINDER -> Unit
        }
    }
}
