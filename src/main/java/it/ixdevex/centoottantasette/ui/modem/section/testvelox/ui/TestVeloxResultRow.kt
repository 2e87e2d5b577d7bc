/*
 * Wraps a result's cells in a padded row helper that is given a semi-transparent black gradient
 * colour. Its defaults let the empty-list placeholder call it with only noTestRun set.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import it.ixdevex.centoottantasette.compose.ui.RowWithBottomSpacerWithGradient
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.TestVeloxResult

import theme.LocalSpacing

@Composable
internal fun TestVeloxResultRow(
    modifier: Modifier = Modifier,
    result: TestVeloxResult = TestVeloxResult(),
    noTestRun: Boolean = false,
) {
    RowWithBottomSpacerWithGradient(
        color = Color.Unspecified,
        padding = PaddingValues(
            horizontal = LocalSpacing.current.horizontalPadding,
            vertical = LocalSpacing.current.verticalPadding,
        ),
        gradientColor = Color.Black.copy(alpha = 0.4f),
        spacerColor = Color.Unspecified,
    ) {
        // The caller's modifier, animateItem when used from the list, is applied to the inner
        // content rather than to the wrapper.
        TestVeloxResultRowContent(
            modifier = modifier,
            noTestRun = noTestRun,
            result = result,
        )
    }
}
