/*
 * Renders a text button labelled with the current status and a drop-down menu that lists every
 * DevicesStatus value. Picking an item reports it through onFilterSelected and closes the menu.
 * The open or closed flag is local remembered state, shared by the button's toggle, the menu's
 * dismiss request and each item's click. This composable does not store the selection: the caller
 * must pass the new value back as selectedFilter for the label to change.
 */
package app.ui.lambdas

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel

/**
 * Button showing the selected devices filter, opening a menu to pick another one.
 */
@Composable
fun showFilterSelector(
    selectedFilter: DevicesModemViewModel.DevicesStatus,
    onFilterSelected: (DevicesModemViewModel.DevicesStatus) -> Unit
) {

    // remember keeps the flag across recompositions; without it, each recomposition would reset
    // the menu to closed.
    val showMenu =
        remember {
            mutableStateOf(false)
        }

    @Composable
    fun menuItem(
        item: DevicesModemViewModel.DevicesStatus
    ) {
        // This when has no else branch, so adding a status fails to compile until it gets a label
        // here and in FilterLabelContent.
        val text = when (item) {
            DevicesModemViewModel.DevicesStatus.All -> stringResource(R.string.modem_devices_connected_all)
            DevicesModemViewModel.DevicesStatus.Connected -> stringResource(R.string.modem_devices_connected_connected_only)
            DevicesModemViewModel.DevicesStatus.Unknown -> stringResource(R.string.devices_status_unknown)
        }

        DropdownMenuItem(
            text = { Text(text = text) },
            onClick = {
                onFilterSelected(item)
                showMenu.value = false
            }
        )
    }

    Box(modifier = Modifier) {
        // The click flips the flag, so a second tap on the button closes an open menu.
        TextButton(
            onClick =
               { showMenu.value = !showMenu.value }
        ) {
            FilterLabelContent(selectedFilter)
        }
        DropdownMenu(
           expanded = showMenu.value,
            onDismissRequest = { showMenu.value = false }
        ) {
            // Menu order follows the declaration order of values(), and the list includes the
            // status that is already selected.
            DevicesModemViewModel.DevicesStatus.values().forEach { menuItem(it) }
        }
    }
}
