package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * One chip of a [ChipGroup]: its label, and a mark beside it (the Wi-Fi screen marks its diagnosis
 * chip when the diagnosis is available).
 */
data class ChipItem(val label: String, val marked: Boolean = false) {
    /**
     * The form the decompiled callers use: the Int is the default-arguments mask of the call (4 =
     * the mark left to its default).
     */
    constructor(label: String, defaultsMask: Int, marked: Boolean) :
            this(label, if (defaultsMask and 4 != 0) false else marked)
}

/**
 * A row of chips of which one, [selectedIndex], is selected; a tap on another chip hands its index
 * to [onSelect].
 */
@Composable
fun ChipGroup(items: List<ChipItem>, selectedIndex: Int, onSelect: (Int) -> Unit, modifier: Modifier?) {
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items.forEachIndexed { index, item ->
            FilterChip(
                selected = index == selectedIndex,
                onClick = { if (index != selectedIndex) onSelect(index) },
                label = { Text(item.label) },
                trailingIcon = if (item.marked) {
                    { Box(Modifier.size(8.dp).background(Color(0xFFD32F2F), CircleShape)) }
                } else null
            )
        }
    }
}
