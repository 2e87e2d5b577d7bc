package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.ModemSectionActions
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.ViewStateLoader
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter

private const val ACTION_DELETE_DEVICE = "delete_device"

/**
 * Body of the device details screen: the view model's popup, the delete warning of its events,
 * and the device's header and rows once its state has arrived (a progress indicator until then):
 * the type and room rows open their picker (onShowDialog with the list type's name first).
 */
@Composable
fun DeviceDetailsScreenContent(
    model: DeviceDetailsViewModel,
    onNavigateBack: () -> Unit,
    onShowDialog: (String, String, List<String>) -> Unit,
    onNavigateToRepeater: (String) -> Unit,
    onLaunchApp: (String) -> Unit,
    popupState: BaseViewModel.PopupState,
) {
    val uiState by model.uiState.collectAsState()
    val warning = remember { mutableStateOf<Pair<Int, Int>?>(null) }

    LaunchedEffect(model) {
        model.events.collect { event ->
            when (event) {
                DeviceDetailsViewModel.UiEvent.Close -> onNavigateBack()
                is DeviceDetailsViewModel.UiEvent.ShowWarning -> warning.value = event.titleRes to event.messageRes
            }
        }
    }

    warning.value?.let { (titleRes, messageRes) ->
        Popup.multiple(
            titleRes,
            messageRes,
            Popup.Button(R.string.popup_ok, ACTION_DELETE_DEVICE),
            Popup.Button(R.string.popup_close)
        ).Dialog(
            onDismiss = { warning.value = null },
            onButtonClick = { button ->
                warning.value = null
                if (button.action == ACTION_DELETE_DEVICE) model.delete()
            }
        )
    }

    // The delete button's confirmation for a device that no line or platform list holds (DeleteDeviceCheck).
    if (model.inProgress.collectAsState().value) {
        Popup.multiple(
            R.string.modem_device_delete_title,
            R.string.modem_device_delete_message,
            Popup.Button(R.string.popup_ok, ACTION_DELETE_DEVICE),
            Popup.Button(R.string.annulla, "dismiss")
        ).Dialog(
            onDismiss = { model.inProgressFlow.value = false },
            onButtonClick = { button ->
                model.inProgressFlow.value = false
                if (button.action == ACTION_DELETE_DEVICE) model.delete()
            }
        )
    }

    ViewStateLoader(viewState = popupState, callback = { _, _, _ -> model.dismissPopup() }) {
        val state = uiState
        if (state == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            val device = state.device
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                DeviceHeader(model = model, device = device, onShowDialog = onShowDialog)
                KeyValueRow(stringResource(R.string.modem_device_hostname_label), device.hostName)
                ClickableValueRow(
                    label = stringResource(R.string.modem_device_type_label),
                    value = device.deviceType,
                    onClick = { onShowDialog(SiteDialogAdapter.ListType.TYPE_DEVICE.name, device.deviceType, device.suggestions) }
                )
                ClickableValueRow(
                    label = stringResource(R.string.modem_device_location_label),
                    value = device.ubicazione,
                    onClick = { onShowDialog(SiteDialogAdapter.ListType.TYPE_SITE.name, device.ubicazione, emptyList()) }
                )
                KeyValueRow(stringResource(R.string.modem_device_ip_label), device.ip)
                KeyValueRow(stringResource(R.string.modem_device_ip_type_label), device.tipoIp)
                KeyValueRow(stringResource(R.string.modem_device_link_type_label), device.connectionType)
                KeyValueRow(stringResource(R.string.modem_device_link_interface_label), device.connectionInterface)
                KeyValueRow(stringResource(R.string.modem_device_link_to_label), device.connectedTo)
                if (device.isRalteLio && device.trafficInfo?.canBeWired == true) {
                    EthernetSpeedRow(speedText = device.currentBitrate, onClick = {
                        model.showPopup(Popup.single(R.string.modem_device_ethernet_speed_warning_popup_text), true)
                    })
                } else {
                    KeyValueRow(stringResource(R.string.modem_device_speed_download_label), device.currentBitrate)
                }
                if (device.isWifiStandardVisible) {
                    KeyValueRow(stringResource(R.string.modem_device_operating_standard), device.wifiStandard.orEmpty())
                }
                if (device.isActive && !(device.trafficInfo?.canBeWired ?: false)) {
                    SignalStrengthRow(signal = device.signalStrength)
                }
                KeyValueRow(stringResource(R.string.modem_device_manufacturer_label), device.manufacturer)
                KeyValueRow(stringResource(R.string.modem_device_mac_address_label), device.mac)
                KeyValueRow(stringResource(R.string.modem_device_first_detection_label), device.firstAccess)
                KeyValueRow(stringResource(R.string.modem_device_last_update_label), device.lastUpdate)
                // An offline device the modem has seen: its button asks to confirm the wake-on-LAN (ModemSectionActions kind 12).
                if (device.wakeOnLanVisible) WakeOnLanRow(onClick = { ModemSectionActions(model, 12).invoke() })
                if (device.repeaterLink.isNotEmpty()) {
                    RepeaterLinkRow(onClick = { onNavigateToRepeater(device.repeaterLink) })
                }
                device.trafficInfo?.let { DeviceDetailsAndroidView(it) }
            }
        }
    }
}
