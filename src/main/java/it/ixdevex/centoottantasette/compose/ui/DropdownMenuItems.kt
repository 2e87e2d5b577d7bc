/*
 * Emits one menu entry per string, in list order, using its position as the selection index. A
 * click writes the index into the shared selected state, collapses the menu through the expanded
 * state and then calls onItemSelected, so the callback already sees both updates.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The two MutableStates are owned by the caller and written here only on click.
 */
class DropdownMenuItems(
    private val selectedState: MutableState<Int>,
    private val expandedState: MutableState<Boolean>,
    private val items: List<String>,
    private val onItemSelected: (Int) -> Unit
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Duplicate strings still get distinct indexes, because the index comes from the position.
        items.forEachIndexed { index, item ->
            DropdownMenuItem(
                text = { Text(text = item) },
                onClick = {
                    selectedState.value = index
                    expandedState.value = false
                    onItemSelected(index)
                },
                contentPadding = ExposedDropdownMenuDefaults.ItemContentPadding
            )
        }
    }
}
