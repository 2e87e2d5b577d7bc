/*
 * Read-only dropdown field. Tapping the anchor toggles the menu. Picking an entry shows it in the
 * field, closes the menu and reports it through onSelect.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ToggleableSection(
    modifier: Modifier,
    title: String,
    items: List<String>,
    onSelect: (String) -> Unit
) {
    val expanded = remember { mutableStateOf(false) }
    // Starts at title and is remembered without a key, so a later change to title does not reset a
    // selection already made.
    val selected = remember { mutableStateOf(title) }
    ExposedDropdownMenuBox(
        expanded = expanded.value,
        onExpandedChange = { expanded.value = it },
        modifier = modifier
    ) {
        OutlinedTextField(
            value = selected.value,
            onValueChange = {},
            readOnly = true,
            modifier = Modifier.menuAnchor()
        )
        ExposedDropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            // Adds one entry per string, in list order. Duplicate strings give separate entries
            // that report the same text, and an empty list opens an empty menu.
            items.forEach { text ->
                DropdownMenuItem(
                    text = { Text(text) },
                    onClick = {
                        selected.value = text
                        expanded.value = false
                        onSelect(text)
                    }
                )
            }
        }
    }
}
