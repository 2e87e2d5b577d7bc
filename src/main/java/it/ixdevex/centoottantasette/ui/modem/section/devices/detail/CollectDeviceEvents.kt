package it.ixdevex.centoottantasette.ui.modem.section.devices.detail

import androidx.compose.runtime.MutableState

/** Listen for navigation and warning events emitted by the device details view model. */
internal suspend fun collectDeviceEvents(
    viewModel: DeviceDetailsViewModel,
    onNavigateBack: () -> Unit,
    showWarningDialog: MutableState<Pair<Int, Int>>,
): Nothing = viewModel.events.collect(
        DeviceEventCollector(onNavigateBack, showWarningDialog),
    )
