/*
 * Renders the modem device detail screen from DeviceDetailsViewModel by collecting uiState, the
 * inProgress flag and an events stream. User actions either write back into the view model or go
 * out through the caller's callbacks. The delete button sets inProgressFlow to true, which shows
 * the confirmation popup, and DeviceDetailActionHandler kind 0 handles its buttons. A Deleted
 * event navigates back, while an Error event fills a local resource pair that drives the error
 * popup. Until uiState emits, only a centered spinner is shown.
 */
package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.DeleteConfirmPopup
import it.ixdevex.centoottantasette.compose.ui.ErrorPopup
import it.ixdevex.centoottantasette.compose.ui.LoaderBox
import it.ixdevex.centoottantasette.compose.ui.RoundedShadowCard
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel.UiState
import resources.TextResource
import theme.LocalAppTheme
import utils.detailsSection

/**
 * Content of the modem device detail screen.
 *
 * Shows the delete confirmation popup and the error popup, then the device details once the
 * state is available, or a progress indicator until then.
 */
@Composable
fun DeviceDetailModemScreenContent(
       viewModel: DeviceDetailsViewModel,
       onNavigateBack: () -> Unit,
       onItemAction: (Int, String, UiState) -> Unit,
       onEditHostname: (String) -> Unit,
       onEditName: (Boolean) -> Unit,
       popupHost: BaseViewModel.PopupState,
) {
    // The null initial value makes the spinner branch render before the first state arrives.
    val uiState by viewModel.uiState.collectAsState(initial = null)
    // Holds the string resource ids for the error popup's title and message; null means no error
    // popup is shown.
    val popup = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    // When true, the delete confirmation popup below is shown; the delete button sets it, and both
    // popup buttons and dismissal clear it.
    val inProgress by viewModel.inProgress.collectAsState()


    // Keyed on Unit, this collector starts once when the composable enters composition, is not
    // restarted on recomposition, and is cancelled when the composable leaves.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                DeviceDetailsViewModel.Event.Deleted -> onNavigateBack()
                is DeviceDetailsViewModel.Event.Error -> popup.value = event.titleRes to event.messageRes
            }
        }
    }

    if (inProgress) {
        // The handler is remembered per view model, so recompositions reuse the same instance
        // instead of creating a new callback each time.
        DeleteConfirmPopup(
            title = TextResource(R.string.modem_device_delete_title),
            message = TextResource(R.string.modem_device_delete_message),
            buttons =
                listOf(
                    Popup.Button(
                        R.string.popup_ok,
                        action = "delete_device",
                    ),
                    Popup.Button(
                        R.string.annulla,
                        action = "dismiss",
                    ),
                ),
            onAction = remember(viewModel) { DeviceDetailActionHandler(viewModel, 0) },
            onDismiss = { viewModel.inProgressFlow.value = false },
        )
    }

    // Destructures the resource pair; onDismiss sets it back to null, which removes the popup on
    // the next composition.
    popup.value?.let { (titleRes, messageRes) ->
        ErrorPopup(
            title = TextResource(titleRes),
            message = TextResource(messageRes),
            onDismiss = { popup.value = null },
        )
    }

    // The delegated property is copied into a local val so the null check can smart-cast state for
    // the rest of the block.
    val state = uiState
    if (state != null) {
        val device = state.device
        Column(
            modifier = Modifier.fillMaxSize().background(LocalAppTheme.current.colors.background),
        ) {
            LoaderBox(isLoading = state.isLoading)
            Spacer(Modifier.height(16.dp).background(LocalAppTheme.current.colors.background))
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .align(Alignment.CenterHorizontally),
            ) {
                Column(modifier = Modifier.detailsSection()) {
                    DeviceDetailHeader(viewModel, device, onItemAction)
                    // The edit button appears only for a non-empty editableHostname, and it passes
                    // that value rather than device.hostname to the callback.
                    if (device.editableHostname.isNotEmpty()) {
                        EditHostnameButton(onClick = { onEditHostname(state.device.editableHostname) })
                    }
                    if (device.isNameEditable) {
                        EditNameButton(onClick = { onEditName(true) })
                    }
                    DeviceInfoRow(stringResource(R.string.modem_device_hostname_label), device.hostname)
                    // Each editable row passes the label resource id, the current value and the
                    // whole state to onItemAction; the label id tells the caller which field is
                    // being edited.
                    EditableDeviceInfoRow(
                        stringResource(R.string.modem_device_type_label),
                        device.type,
                        { onItemAction(R.string.modem_device_type_label, state.device.type, state) },
                    )
                    EditableDeviceInfoRow(
                        stringResource(R.string.modem_device_location_label),
                        device.location,
                        { onItemAction(R.string.modem_device_location_label, state.device.location, state) },
                    )
                    DeviceInfoRow(stringResource(R.string.modem_device_ip_label), device.ipAddress)
                    DeviceInfoRow(stringResource(R.string.modem_device_ip_type_label), device.ipType)
                    EditableDeviceInfoRow(
                        stringResource(R.string.modem_device_link_type_label),
                        device.linkType,
                        { onItemAction(R.string.modem_device_link_type_label, state.device.linkType, state) },
                    )
                    DeviceInfoRow(stringResource(R.string.modem_device_link_interface_label), device.linkInterface)
                    // linkedTo "M" shows Modem; any other value is appended to the repeater label,
                    // so linkedTo "2" shows "Ripetitore EasyMesh 2".
                    DeviceInfoRow(
                        stringResource(R.string.modem_device_link_to_label),
                        if (device.linkedTo == "M") "Modem" else "Ripetitore EasyMesh " + device.linkedTo,
                    )
                    // Devices wired directly to the modem get the port card.
                    if (device.linkedTo == "M" && device.linkType == "ETHERNET") {
                        // The card routes its actions to viewModel::onPortAction and shows its
                        // popups through the caller's popupHost.
                        RoundedShadowCard(
                            popupState = popupHost,
                            onAction = viewModel::onPortAction,
                        ) {
                            EthernetPortInfo(state, viewModel)
                        }
                    }
                    // The standard row needs a wireless, non-Ethernet link and is skipped when the
                    // standard is both unknown and hidden; a null operatingStandard also skips it.
                    if (device.isWireless && device.linkType != "ETHERNET" &&
                        (!device.isStandardUnknown || !device.isStandardHidden)
                    ) {
                        device.operatingStandard?.let {
                            DeviceInfoRow(stringResource(R.string.modem_device_operating_standard), it)
                        }
                    }
                    // Speeds of zero or below hide the row, and Ethernet links never show one
                    // here; for example, downloadSpeed 300 on Wi-Fi renders "300 Mbps".
                    if (device.downloadSpeed > 0 && device.linkType != "ETHERNET") {
                        DeviceInfoRow(
                            stringResource(R.string.modem_device_speed_download_label),
                            "${device.downloadSpeed} Mbps",
                        )
                    }
                    if (device.uploadSpeed > 0 && device.linkType != "ETHERNET") {
                        DeviceInfoRow(
                            stringResource(R.string.modem_device_speed_upload_label),
                            "${device.uploadSpeed} Mbps",
                        )
                    }
                    // Only negative values render the row, so a signal strength of 0 hides it.
                    if (device.signalStrength < 0) {
                        SignalStrengthRow(device.signalStrength)
                    }
                    // A blank or whitespace-only manufacturer is shown as "-".
                    DeviceInfoRow(
                        stringResource(R.string.modem_device_manufacturer_label),
                        if (device.manufacturer.isBlank()) "-" else device.manufacturer,
                    )
                    DeviceInfoRow(
                        stringResource(R.string.modem_device_mac_address_label),
                        device.macAddress.uppercase(),
                    )
                    DeviceInfoRow(stringResource(R.string.modem_device_first_detection_label), device.firstDetection)
                    DeviceInfoRow(stringResource(R.string.modem_device_last_update_label), device.lastUpdate)
                }
                // The traffic section sits outside the detailsSection column and appears only when
                // trafficInfo is non-null.
                device.trafficInfo?.let { TrafficInfoSection(it) }
                if (device.canDelete) {
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally)
                                .padding(top = 16.dp),
                    ) {
                        // This only sets the flag; the deletion itself starts later, from the
                        // confirmation popup's delete_device button.
                        DeleteDeviceButton(onClick = { viewModel.inProgressFlow.value = true })
                    }
                }
                Spacer(Modifier.height(16.dp))
            }
        }
    } else {
        // Shown until the device state is available.
        Box(
            modifier = Modifier.fillMaxSize().background(LocalAppTheme.current.colors.background),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }
}
