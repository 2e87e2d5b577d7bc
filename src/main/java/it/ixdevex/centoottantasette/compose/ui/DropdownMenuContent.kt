/*
 * Fills an exposed dropdown menu box with two parts: an anchor showing the current selection
 * beside a down-arrow icon, and a white menu listing every option. The selection text and the open
 * flag live in MutableState objects that the caller passes in, so the caller owns them and sees
 * each change. Choosing an option writes its text, closes the menu and then reports the option's
 * index.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import it.ixdevex.centoottantasette.R

@OptIn(ExperimentalMaterial3Api::class)
class DropdownMenuContent(
    private val selectedText: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val options: List<String>,
    private val onItemSelected: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: ExposedDropdownMenuBoxScope) {
        // menuAnchor and ExposedDropdownMenu are members of the box scope, so invoke must run
        // inside ExposedDropdownMenuBox.
        with(scope) {
            TextWithIcon(
                Modifier.menuAnchor(),
                false,
                selectedText.value,
                ImageVector.vectorResource(R.drawable.ic_disclousure_down),
                CentoOttantaSetteTheme.typography.label.copy(fontWeight = FontWeight.Medium),
                iconTint = MaterialTheme.colorScheme.primary
            )
            // Dismissing, for example by tapping outside, only closes the menu and leaves the
            // selection unchanged.
            ExposedDropdownMenu(
                expanded = expanded.value,
                onDismissRequest = {
                    expanded.value = false
                },
                containerColor = Color.White
            ) {
                // The reported index is the option's position in options, so duplicate labels
                // still give distinct indices.
                options.forEachIndexed { index, item ->
                    DropdownMenuItem(
                        text = {
                            Text(text = item, color = MaterialTheme.colorScheme.primary)
                        },
                        onClick = {
                            selectedText.value = item
                            expanded.value = false
                            onItemSelected(index)
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}
