/*
 * Declares the line list's items for a LazyColumn, which receives it as content and calls it with
 * the column's scope. The header is always added. Only when unselected lines exist does it add a
 * search field bound to the query state and one card per filtered line.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class LineSelectListContent(
    private val allLines: List<LineItem>,
    private val filteredLines: List<LineItem>,
    private val selectedLine: LineItem?,
    private val onLineClick: (LineItem) -> Unit,
    private val onLineToggle: (LineItem) -> Unit,
    private val filterState: MutableState<String>,
    private val selectedState: MutableState<LineItem?>,
    private val scrollState: MutableState<Boolean>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val queryState: MutableState<String>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val header = LineSelectHeaderItem(
            selectedLine,
            onLineClick,
            onLineToggle,
            filterState,
            selectedState,
            scrollState
        )
        scope.item { header(this) }
        // allLines holds only unselected lines, so with none the field and cards are omitted. A
        // query matching nothing still shows the field, with no cards.
        if (allLines.isNotEmpty()) {
            scope.item {
                LineSearchField(
                    keyboardController = keyboardController,
                    focusManager = focusManager,
                    query = queryState
                )
            }
            // Keys are cliForUi values, so they must be unique within filteredLines, since
            // LazyColumn rejects duplicate keys. Stable keys also keep each card's identity as the
            // filter changes.
            scope.items(filteredLines, key = { it.line.cliForUi }) { line ->
                LineItemCard(
                    line = line,
                    onLineClick = LineClickAction(onLineClick, line),
                    onLineToggle = onLineToggle,
                    selectedState = selectedState,
                    scrollState = scrollState
                )
            }
        }
    }
}
