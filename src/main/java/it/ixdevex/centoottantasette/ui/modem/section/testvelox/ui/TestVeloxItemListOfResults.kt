/*
 * Renders one row of the speed-test results list. When testListEmpty is true, the same styled row
 * holds only the localized empty-list message instead. A result row shows its title in the free
 * width, then the download and upload values formatted to two decimals, each left blank when
 * isZero reports true for it. Spacing, colors and text styles come from composition locals, so the
 * row follows the theme in scope where it is called.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalFontSize
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.extensions.isZero
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel

@Composable
fun TestVeloxItemListOfResults(
    modifier: Modifier = Modifier,
    testResult: TestVeloxViewModel.TestResult = TestVeloxViewModel.TestResult(),
    testListEmpty: Boolean = false,
) {

    val spacing = LocalSpacing.current
    val colors = LocalAppColors.current
    val textStyles = LocalTextStyles.current

    // List result
    Row(
        modifier = modifier
            .background(colors.background.resultList.rowBackground, RectangleShape)
            .padding(horizontal = spacing.listItemHorizontalPadding, vertical = spacing.listItemVerticalPadding)
            .heightIn(min = 28.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Empty mode ignores testResult completely, and the default TestResult() lets callers
        // leave it out.
        if (testListEmpty) {

            Text(
                text = stringResource(id = R.string.test_velox_list_empty),
                modifier = Modifier.fillMaxWidth().align(Alignment.CenterVertically),
                style = textStyles.list.emptyMessage
                    .copy(fontSize = LocalFontSize.current.listMessage)
                    .copy(color = textStyles.list.emptyMessage.color),
            )
        } else {
            Text(
                text = testResult.title,
                modifier = Modifier.weight(1f).padding(end = spacing.titleEndPadding),
                style = textStyles.list.item,
            )

            Text(
                text = testResult.download.isZero().let {
                    if (!it) {
                        // %.2f rounds half-up to two decimals using the default locale, so 12.345
                        // becomes 12.35, or 12,35 under an Italian locale.
                        String.format("%.2f", testResult.download)
                    } else {
                        ""
                    }
                },
                modifier = Modifier.padding(end = spacing.valueEndPadding),
                style = textStyles.list.item,
            )
            // Upload sits in a fixed-width, end-aligned column, so its digits line up across rows
            // whatever the value's length.
            Text(
                text = testResult.upload.isZero().let {
                    if (!it) {
                        String.format("%.2f", testResult.upload)
                    } else {
                        ""
                    }
                },
                modifier = Modifier.width(spacing.valueColumnWidth),
                textAlign = TextAlign.End,
                style = textStyles.list.item,
            )
        }
    }
}
