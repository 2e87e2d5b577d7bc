/*
 * Renders the line-selection screen from the UI state. While idle it shows a centered spinner.
 * Once lines arrive it shows either a title with a pull-to-refresh indicator, when there are no
 * lines, or a lazy list. LineSelectListContent builds that list from the selected line, the
 * unselected lines and those that match a locally remembered search query. The callbacks and the
 * filter, selection and scroll states from the constructor are passed down unchanged.
 */
package it.ixdevex.centoottantasette.ui.lineselect

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.ui.lineselect.LineSelectActivityViewModel.LineSelectUiState as UiState
import theme.LocalAppTheme

class LineSelectContent(
    private val onLineClick: (LineItem) -> Unit,
    private val onLineToggle: (LineItem) -> Unit,
    private val focusManager: FocusManager,
    private val uiState: State<UiState>,
    private val filterState: MutableState<String>,
    private val selectedState: MutableState<LineItem?>,
    private val scrollState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        when (uiState.value) {
            UiState.LineSelectUiStateIdle -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            is UiState.ShowLines -> {
                // State.value is an interface property, so Kotlin cannot smart-cast it; each use
                // re-reads and casts it.
                val lineItems = (uiState.value as UiState.ShowLines).lineItems
                // The header line is the first selected one in the order ModemLineComparator
                // gives. It is null when nothing is selected, and if several lines are selected
                // only that first one is shown.
                val selectedLine = lineItems.sortedWith(ModemLineComparator()).firstOrNull { it.isSelected }

                // Lines that are not selected yet; these are the ones the user can search in.
                val allAvailableLineItems = (uiState.value as UiState.ShowLines).lineItems.filter { !it.isSelected }
                // The search text is local to this composition, starts empty and survives
                // recomposition; it reaches the search field as a MutableState.
                val query = remember { mutableStateOf("") }
                val keyboardController = LocalSoftwareKeyboardController.current
                // Case-insensitive prefix match on cliForUi. An empty query keeps every unselected
                // line, and a query "34" keeps "3451" but not "1345".
                val filteredLineItems = allAvailableLineItems.filter {
                    it.line.cliForUi.startsWith(query.value, ignoreCase = true)
                }
                rememberUpdatedState(filteredLineItems)
                // Checks the full list, selected lines included. The title and indicator appear
                // only when no lines came back at all, while a list whose lines are all selected
                // still goes to the lazy list.
                if ((uiState.value as UiState.ShowLines).lineItems.isEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(padding)
                    ) {
                        Text(
                            text = "Linea selezionata",
                            modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                            style = LocalAppTheme.current.typography.sectionTitle
                        )
                        PullToRefreshIndicator()
                    }
                } else {
                    val modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                    // The builder is kept across recompositions and rebuilt only when a key
                    // changes by equals. A new query yields a different filtered list and so a new
                    // builder; the MutableState arguments are not keys.
                    val listContent = remember(
                        selectedLine,
                        onLineClick,
                        onLineToggle,
                        allAvailableLineItems,
                        keyboardController,
                        focusManager,
                        filteredLineItems
                    ) {
                        LineSelectListContent(
                            allAvailableLineItems,
                            filteredLineItems,
                            selectedLine,
                            onLineClick,
                            onLineToggle,
                            filterState,
                            selectedState,
                            scrollState,
                            keyboardController,
                            focusManager,
                            query
                        )
                    }
                    // LazyColumn calls the builder with its LazyListScope to declare its items.
                    LazyColumn(modifier = modifier, content = listContent)
                }
            }
        }
    }
}
