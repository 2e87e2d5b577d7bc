package app.modem.wifi

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import it.ixdevex.centoottantasette.compose.ui.LoadingOverlay
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionLoadingState
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionPopup

/**
 * The channel selection of the Wi-Fi network [wifiType]: automatic optimisation of its band, or a
 * manual channel picked from the band's channels; [onConfirm] sends the choice, [onDismiss] closes
 * the answer's popup.
 */
@Composable
fun ChannelSelectionScreen(
    modifier: Modifier?,
    viewModel: ChannelSelectionViewModel?,
    loadingState: ChannelSelectionLoadingState,
    wifiType: WiFiChannel.WifiType,
    channelState: ChannelSelectionViewModel.ChannelState,
    popup: ChannelSelectionPopup,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    LaunchedEffect(wifiType) { viewModel?.showChannels(wifiType) }
    val menuVisible = remember { mutableStateOf(false) }
    val selected = remember(channelState.channel) { mutableStateOf(channelState.channel ?: 0) }
    LaunchedEffect(selected.value) {
        if (selected.value != 0 && selected.value != channelState.channel) viewModel?.selectChannel(selected.value)
    }
    Box(modifier = (modifier ?: Modifier).fillMaxSize()) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = stringResource(R.string.channel_selection_title))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.clickable { viewModel?.setAutomatic(true) }
            ) {
                RadioButton(selected = channelState.automatic, onClick = { viewModel?.setAutomatic(true) })
                Text(text = stringResource(R.string.channel_selection_automatic))
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.clickable { viewModel?.setAutomatic(false) }
            ) {
                RadioButton(selected = !channelState.automatic, onClick = { viewModel?.setAutomatic(false) })
                Text(text = stringResource(R.string.channel_selection_manual))
            }
            if (!channelState.automatic) {
                Box {
                    TextButton(onClick = { menuVisible.value = true }) {
                        Text(
                            text = channelState.channel?.toString()
                                ?: stringResource(R.string.modem_wifi_detail_radio_channel_label)
                        )
                    }
                    DropdownMenu(expanded = menuVisible.value, onDismissRequest = { menuVisible.value = false }) {
                        ChannelMenuContent(channelState.channels, selected, menuVisible)
                    }
                }
            }
            Button(
                onClick = onConfirm,
                enabled = channelState.automatic || channelState.channel != null,
                modifier = Modifier.padding(top = 16.dp)
            ) {
                Text(text = stringResource(R.string.ok))
            }
        }
        if (loadingState != ChannelSelectionLoadingState.NONE) {
            LoadingOverlay(message = stringResource(R.string.loading_generic))
        }
        if (popup != ChannelSelectionPopup.NONE) {
            val error by (viewModel?.errorStateFlow ?: remember { kotlinx.coroutines.flow.MutableStateFlow(ShowErrorPopup()) }).collectAsState()
            val text = when (popup) {
                ChannelSelectionPopup.CHANNEL_SELECTION_AUTOMATIC_OK -> stringResource(R.string.channel_selection_automatic_ok)
                ChannelSelectionPopup.CHANNEL_SELECTION_MANUAL_OK -> stringResource(R.string.channel_selection_manual_ok)
                else -> error.error
            }
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = { TextButton(onClick = onDismiss) { Text(text = stringResource(R.string.popup_close)) } },
                text = { Text(text = text) }
            )
        }
    }
}
