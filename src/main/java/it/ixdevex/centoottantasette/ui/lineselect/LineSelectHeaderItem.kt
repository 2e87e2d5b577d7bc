/*
 * Draws the list's top entry: a section title, the selected line's box across the full width, then
 * a 6 dp gap. The six constructor values go unchanged to SelectedLineBox, so selectedLine reaches
 * it as null when nothing is selected.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import theme.LocalAppTheme

class LineSelectHeaderItem(
    private val selectedLine: LineItem?,
    private val onLineClick: (LineItem) -> Unit,
    private val onLineToggle: (LineItem) -> Unit,
    private val filterState: MutableState<String>,
    private val selectedState: MutableState<LineItem?>,
    private val scrollState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Text(
            text = "Linea selezionata",
            modifier = Modifier.padding(start = 16.dp, top = 8.dp),
            style = LocalAppTheme.current.typography.sectionTitle
        )
        // Gives SelectedLineBox the full row width to lay out in.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            SelectedLineBox(
                selectedLine,
                onLineClick,
                onLineToggle,
                filterState,
                selectedState,
                scrollState
            )
        }
        // Separates the header from whatever item follows it in the list.
        Spacer(Modifier.height(6.dp))
    }
}
