/*
 * Fills a dropdown column with one item per channel. Tapping an item writes that channel into
 * selectedState and closes the menu by setting popupState to false.
 */
package app.modem.wifi

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import it.ixdevex.centoottantasette.R

@Composable
fun ColumnScope.ChannelMenuContent(
    channels: List<Int>,
    selectedState: MutableState<Int>,
    popupState: MutableState<Boolean>
) {
    // Items appear in list order, duplicate channels produce duplicate items, and an empty list
    // renders nothing.
    for (channel in channels) {
        DropdownMenuItem(
            text = {
                Text(text = channel.toString())
            },
            onClick = {
                selectedState.value = channel
                popupState.value = false
            },
            modifier = Modifier.background(
                color = colorResource(R.color.white),
                shape = RectangleShape
            )
        )
    }
}
