/*
 * Shows a white-themed text button whose label offers the opposite of the current Wi-Fi state and
 * passes clicks to the caller.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

@Composable
fun powerToggle(
    enabled: Boolean,
    onPowerToggleClick: () -> Unit
) {
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        TextButton(onClick = onPowerToggleClick) {
            // The value is negated, so an enabled Wi-Fi shows the turn-off label.
            TurnOnOffButtonContent(!enabled)
        }
    }
}
