/*
 * Renders one entry of the results list by position, giving it the lazy item's placement
 * animation.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.TestVeloxResult

@Composable
internal fun LazyItemScope.TestVeloxListItemContent(
    results: List<TestVeloxResult>,
    index: Int,
) {
    // Index must lie in 0 until results.size; the caller only passes indices produced by
    // items(results.size).
    val result = results[index]
    TestVeloxResultRow(
        modifier = Modifier.animateItem(),
        result = result,
    )
}
