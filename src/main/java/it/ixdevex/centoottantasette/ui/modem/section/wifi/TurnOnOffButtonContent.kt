/*
 * Renders the text of a Wi-Fi power button in the app's primary default color, choosing the
 * turn-on label when turnOn is true and the turn-off label otherwise.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalAppColors

/**
 * The RowScope receiver means it can only be called from a row-based content slot, such as a
 * button's content.
 */
@Composable
fun RowScope.TurnOnOffButtonContent(turnOn: Boolean) {
    Text(
        stringResource(
            if (turnOn) R.string.modem_wifi_both_turn_on_label
            else R.string.modem_wifi_both_turn_off_label
        ),
        color = LocalAppColors.current.defaultColors.primary
    )
}
