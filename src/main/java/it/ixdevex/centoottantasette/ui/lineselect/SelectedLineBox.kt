package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

/**
 * The list header's box: the selected line's card, shifted by 30% of the box width while
 * [scrollState] (delete mode) is on, as the screen's cards are. With no line selected it stays empty.
 */
@Composable
fun BoxWithConstraintsScope.SelectedLineBox(
    selectedLine: LineItem?,
    onLineClick: (LineItem) -> Unit,
    onLineToggle: (LineItem) -> Unit,
    filterState: MutableState<String>,
    selectedState: MutableState<LineItem?>,
    scrollState: MutableState<Boolean>
) {
    if (selectedLine != null) {
        val shift = (constraints.maxWidth * 0.3f).toInt()
        LineItemCard(
            line = selectedLine,
            onLineClick = LineClickAction(onLineClick, selectedLine),
            onLineToggle = onLineToggle,
            selectedState = selectedState,
            scrollState = scrollState,
            modifier = if (scrollState.value) Modifier.offset { IntOffset(-shift, 0) } else Modifier
        )
    }
}

/**
 * One line's card in the list form that takes the line states: a swipe toward the start marks
 * [line] in [selectedState] for deletion, and while [scrollState] (delete mode) is on the swipe is
 * off, as in the screen's SwipeableLineCard, which this draws.
 */
@Composable
fun LineItemCard(
    line: LineItem,
    onLineClick: () -> Unit,
    onLineToggle: (LineItem) -> Unit,
    selectedState: MutableState<LineItem?>,
    scrollState: MutableState<Boolean>,
    modifier: Modifier = Modifier
) {
    SwipeableLineCard(
        item = line,
        onItemClick = onLineClick,
        onFavoriteClick = onLineToggle,
        onDelete = { selectedState.value = line },
        modifier = modifier,
        isSelectedOnly = scrollState.value
    )
}
