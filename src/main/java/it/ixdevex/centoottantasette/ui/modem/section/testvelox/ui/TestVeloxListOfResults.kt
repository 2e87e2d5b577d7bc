/*
 * Shows the speed-test results table as a header row of column labels, followed by either a
 * scrolling list of result rows or one placeholder row when there are no results. The header
 * labels mirror the date, download and upload cells that TestVeloxResultRowContent draws for each
 * result. The list state is created here so that a newly supplied results list can scroll the list
 * back to its first entry.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import it.ixdevex.centoottantasette.compose.ui.textIconRow
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.TestVeloxResult

import icons.ArrowCircleDownIcon
import icons.ArrowCircleUpIcon

import theme.LocalSpacing
import theme.LocalTypography

@Composable
internal fun TestVeloxListOfResults(
    modifier: Modifier,
    results: List<TestVeloxResult>,
) {
    // Remembered across recompositions, so the scroll position survives redraws and the effect
    // below can reset it.
    val lazyListState = rememberLazyListState()
    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The date label takes the leftover width through weight(1f), which pushes the two Mbps
        // labels to the right end of the header.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = LocalSpacing.current.horizontalPadding,
                    vertical = LocalSpacing.current.verticalPadding,
                ),
            horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.cellSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Data",
                modifier = Modifier.weight(1f),
                style = LocalTypography.current.styles.bodyStyle(),
            )
            // The down arrow labels the download column and the following up arrow labels upload,
            // in the same order the row content prints the two values.
            textIconRow(
                text = "Mbps",
                icon = ArrowCircleDownIcon.arrowCircleDown,
                textStyle = LocalTypography.current.styles.bodyStyle(),
                spacing = LocalSpacing.current.smallSpacing,
                iconModifier = Modifier.size(LocalSpacing.current.iconSize),
                iconColor = Color.Black,
            )
            textIconRow(
                text = "Mbps",
                icon = ArrowCircleUpIcon.arrowCircleUp,
                textStyle = LocalTypography.current.styles.bodyStyle(),
                spacing = LocalSpacing.current.smallSpacing,
                iconModifier = Modifier.size(LocalSpacing.current.iconSize),
                iconColor = Color.Black,
            )
        }
        if (results.isNotEmpty()) {
            // Keyed on the list, so it runs again only when a different or unequal list arrives,
            // and then jumps back to the first item.
            LaunchedEffect(key1 = results) {
                lazyListState.scrollToItem(0)
            }
            LazyColumn(
                state = lazyListState,
                contentPadding = PaddingValues(vertical = LocalSpacing.current.listVerticalPadding),
                verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.smallSpacing),
            ) {
                // The whole list and the index are passed rather than the element, and
                // TestVeloxListItemContent looks the result up itself.
                items(results.size) { index ->
                    TestVeloxListItemContent(results = results, index = index)
                }
            }
        } else {
            // With an empty list, one row in noTestRun mode shows the no-test message; its result
            // argument falls back to an empty TestVeloxResult.
            TestVeloxResultRow(
                noTestRun = true,
            )
        }
    }
}
