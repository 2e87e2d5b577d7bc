package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector invoked when a [DeviceDetailsViewModel.UiEvent] is emitted.
 * Closes the detail by navigating back or shows the requested warning dialog.
 */
class DeviceEventCollector(
    private val onNavigateBack: () -> Unit,
    private val showWarningDialog: MutableState<Pair<Int, Int>>,
) : FlowCollector<DeviceDetailsViewModel.UiEvent> {

    override suspend fun emit(value: DeviceDetailsViewModel.UiEvent) {
        // Each ShowWarning overwrites the previous title and message pair, and the dialog reads
        // them from that shared state.
        when (value) {
            is DeviceDetailsViewModel.UiEvent.Close ->
                onNavigateBack()
            is DeviceDetailsViewModel.UiEvent.ShowWarning ->
                showWarningDialog.value = value.run { titleRes to messageRes }
        }
    }
}
