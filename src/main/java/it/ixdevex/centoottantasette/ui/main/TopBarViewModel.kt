/*
 * Holds what the top bar shows: a search query and one current action, whose data the bar displays
 * and whose callbacks it calls. Setting a new action replaces the one before it.
 */
package it.ixdevex.centoottantasette.ui.main

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class TopBarViewModel : ViewModel() {
    private val searchQueryState = MutableStateFlow("")
    /**
     * Exposes the same mutable flow, so readers can also write the query directly.
     */
    val searchQuery = searchQueryState

    private val actionState = MutableStateFlow<TopBarAction>(TopBarAction.NoneAction)
    val action = actionState

    fun setAction(action: TopBarAction) {
        actionState.value = action
    }

    /**
     * Data classes also compare their lambda fields, so a new callback instance makes an action
     * unequal to the current one, and the state flow emits it even if its other values are the
     * same.
     */
    sealed class TopBarAction {
        data object NoneAction : TopBarAction()

        data class DeviceFilterAction(
            val selectedFilter: DevicesModemViewModel.DevicesStatus,
            val onFilterSelected: (DevicesModemViewModel.DevicesStatus) -> Unit,
        ) : TopBarAction()

        data class BinAction(
            @DrawableRes val icon: Int = R.drawable.ic_bin,
            val onClick: () -> Unit = { },
        ) : TopBarAction()

        data class WifiPowerAction(
            val toPowerOn: Boolean,
            val onPowerToggleClick: () -> Unit,
        ) : TopBarAction()
    }
}
