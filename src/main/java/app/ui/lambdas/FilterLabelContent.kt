/*
 * Emits the selected filter's label followed by a grey drop-down arrow. It has no layout container
 * of its own, so the caller's scope arranges the two; inside TextButton's content they sit side by
 * side in a row. The status-to-string mapping matches the one used for the menu items in
 * showFilterSelector.
 */
package app.ui.lambdas

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.theme.LocalTimTextStyles
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemViewModel

/**
 * Content of the devices filter button: the selected filter's label followed by a drop-down icon.
 */
@Composable
fun FilterLabelContent(
  status: DevicesModemViewModel.DevicesStatus,
) {
     // Like the menu items, this when must cover every status, because it has no else branch.
     val label = when (status) {
      DevicesModemViewModel.DevicesStatus.All ->
        stringResource(R.string.modem_devices_connected_all)

      DevicesModemViewModel.DevicesStatus.Unknown ->
        stringResource(R.string.devices_status_unknown)

      DevicesModemViewModel.DevicesStatus.Connected ->
        stringResource(R.string.modem_devices_connected_connected_only)
    }

    Text(
      text = label,
      style = LocalTimTextStyles.current.timSans.labelStyle()
    )

    // contentDescription is null, so accessibility services announce only the label text.
    Icon(
      imageVector = Icons.Filled.ArrowDropDown,
      contentDescription = null,
      tint = Color.Gray
    )
}
