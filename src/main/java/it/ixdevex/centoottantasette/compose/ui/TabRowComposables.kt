/*
 * Shows a tab row built from a list of sections and renders only the selected section's content
 * below it. The selected index is held in remembered state starting at 0. Each tab click writes
 * its index there, which recomposes the tabs, the indicator and the content together.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun TabRow(
    modifier: Modifier = Modifier,
    style: TabRowStyle,
    listOfSections: List<TabRowSection>,
) {
    // Plain remember keeps no saved state, so the selection goes back to the first tab whenever
    // this leaves composition.
    val selectedTabState = remember { mutableIntStateOf(0) }

    Column(modifier = modifier.fillMaxWidth()) {
        PrimaryTabRow(
            selectedTabIndex = selectedTabState.intValue,
            containerColor = Color.Transparent,
            indicator = {
                TabRowDefaults.PrimaryIndicator(Modifier.tabIndicatorOffset(selectedTabState.intValue))
            },
            divider = { },
            tabs = {
                listOfSections.forEachIndexed { index, tabRowSection ->
                    Tab(
                        selected = selectedTabState.intValue == index,
                        onClick = { selectedTabState.intValue = index },
                        text = { Text(tabRowSection.title) }
                    )
                }
            }
        )

        // развертывание содержимого текущего выбранного таба
        val sectionComposable =
            listOfSections[selectedTabState.intValue].composable
        // The lookup above needs listOfSections to have more entries than the stored index. An
        // empty list, or one that shrinks below the stored index, makes it throw.
        sectionComposable()
    }
}
