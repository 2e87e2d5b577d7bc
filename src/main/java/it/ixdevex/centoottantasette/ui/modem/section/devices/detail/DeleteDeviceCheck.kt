package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import app.dispatch2.ModemStateStore
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import it.ixdevex.centoottantasette.model.apigw.response.GetCustomerHintsResponse
import java.util.Locale

/**
 * Click handler for the delete-device button. Raises the warning flag when the device MAC
 * is neither among the user's line resources nor among the modem's connected devices;
 * otherwise starts the deletion.
 */
class DeleteDeviceCheck(private val fragment: DeviceDetailModemFragment) : () -> Unit {

    /**
     * The store states are cast unchecked, so any other type held there throws.
     */
    override fun invoke() {
        val viewModel = fragment.viewModel
        // MACs are compared upper-cased with Locale.ROOT so the device locale cannot change the
        // match. Empty line MACs are skipped.
        val macAddress = fragment.deviceMac.value
        // Check if device is connected to one of user lines
        val linesMacs = (ModemStateStore.hintsState.get() as GetCustomerHintsResponse)
            .resourceGroupList
            .asSequence()
            .map { it.resourceList }
            .flatten()
            .mapNotNull { res -> res.mac.takeIf { it.isNotEmpty() }?.uppercase(Locale.ROOT) }
            .toList()

        val modemWanMac = (ModemStateStore.connectedDevicesState.get() as GetConnectedDevicesResponse)
            .devicesList
            ?.map { it.mac.uppercase(Locale.ROOT) }
        // A null device list means only the line MACs are checked.
        val currentDeviceConnected = if (modemWanMac != null) {
            linesMacs + modemWanMac
        } else {
            linesMacs
        }.any { it == macAddress.uppercase(Locale.ROOT) }

        // Show popup or warning
        if (currentDeviceConnected) {
            viewModel.onDeleteClick()
        } else {
            // An unmatched MAC sets inProgressFlow instead of starting the deletion.
            viewModel.inProgressFlow.value = true
        }
    }
}
