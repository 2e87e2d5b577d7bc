package it.ixdevex.centoottantasette.ui.modem.section.devices.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.modem.AppStrings
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import unnamed.ChipGroup
import unnamed.ChipItem

/**
 * The devices page: the two chips that choose how the devices are shown (by connection: the list,
 * or by location: the grid with the floor plan), above the devices of the chosen one
 * (DevicesModemScreen). The filter and the first tab are given to the view model by the fragment.
 */
@Composable
fun DevicesModemPage(
    preferences: AppStrings,
    translator: (Int) -> String,
    utils: WifiStateMonitor,
    devicesViewModel: DevicesModemViewModel,
    modemRepository: ModemRepository,
    onDeviceClicked: (String) -> Unit,
    preSelectedFilter: DevicesModemViewModel.DevicesStatus,
    initialTabPosition: Int,
    initialMode: DevicesModemViewModel.Mode,
    selectedTabPosition: Int,
    onTabSelected: (Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        ChipGroup(
            listOf(ChipItem("Collegamento", 6, false), ChipItem("Ubicazione", 6, false)),
            selectedTabPosition,
            onTabSelected,
            null,
        )
        DevicesModemScreen(
            viewModel = devicesViewModel,
            selectedTab = selectedTabPosition,
            onDeviceClick = onDeviceClicked,
            visibleHeaderPosition = selectedTabPosition,
            modifier = Modifier.weight(1f),
        )
    }
}
