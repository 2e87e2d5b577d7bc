/*
 * Lays out the cells of one result row. When no test has run, it shows a single full-width
 * message. Otherwise it shows the date, download and upload values side by side. The date cell
 * takes all spare width and download follows after a gap. Upload has a fixed width with
 * end-aligned text, so the figures form a right-hand column. A speed that isZero reports as zero
 * prints as an empty cell instead of a number.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.TestVeloxResult

import theme.LocalFontSizes
import theme.LocalSpacing
import theme.LocalTypography

import utils.isZero

@Composable
internal fun TestVeloxResultRowContent(
    modifier: Modifier,
    noTestRun: Boolean,
    result: TestVeloxResult,
) {
    // Rows are at least rowHeight tall, so the placeholder and data rows share a minimum height.
    Row(
        modifier = modifier.heightIn(min = LocalSpacing.current.rowHeight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The placeholder branch never reads result, so any TestVeloxResult is accepted here.
        if (noTestRun) {
            Text(
                text = stringResource(R.string.modem_test_velox_no_test),
                modifier = Modifier.fillMaxWidth(1f).align(Alignment.CenterVertically),
                style = LocalTypography.current.styles.baseStyle()
                    .copy(fontSize = LocalFontSizes.current.body)
                    .copy(color = Color.Black),
            )
        } else {
            // weight(1F) gives the date whatever width remains after the two value cells are
            // measured.
            Text(
                modifier = Modifier.weight(1F).padding(
                    end = LocalSpacing.current.cellSpacing,
                ),
                text = result.date,
                style = LocalTypography.current.styles.bodyStyle(),
            )
            Text(
                modifier = Modifier.padding(
                    end = LocalSpacing.current.valueSpacing,
                ),
                text = if (!result.download.isZero()) "%.2f".format(result.download) else "",
                style = LocalTypography.current.styles.bodyStyle(),
            )
            // A fixed width plus TextAlign.End keeps upload figures right-aligned beneath one
            // another, whatever their digit count.
            Text(
                modifier = Modifier
                    .width(
                        LocalSpacing.current.valueWidth,
                    ),
                text = if (!result.upload.isZero()) "%.2f".format(result.upload) else "",
                textAlign = TextAlign.End,
                style = LocalTypography.current.styles.bodyStyle(),
            )
        }
    }
}
