/*
 * Renders the indoor/outdoor card header inside a FlowRow: a fixed label in primary color, then a
 * bold title chosen by the indoor flag, both on one shared baseline.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import it.ixdevex.centoottantasette.R
import theme.LocalAppColors
import theme.LocalFontSizes as LocalAppFontSizes
import theme.LocalAppTypography

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.IndoorOutdoorCardContent(indoor: Boolean) {
    // alignByBaseline on both Texts lets the regular-size label and the larger bold title sit on
    // the same text line despite their different font sizes.
    Text(
        modifier = Modifier.alignByBaseline(),
        text = stringResource(R.string.wizard_fwa_title_indoor_outdoor_card),
        style = LocalAppTypography.current.timSansRegular.bodyStyle()
            .copy(color = LocalAppColors.current.textColors.primary)
    )
    val title = stringResource(
        if (indoor) R.string.wizard_fwa_title_indoor_card
        else R.string.wizard_fwa_title_outdoor_card
    )
    Text(
        modifier = Modifier.alignByBaseline(),
        text = buildAnnotatedString {
            append(title)
            // Colore diverso prima e dopo la prima "d"
            addStyle(SpanStyle(color = LocalAppColors.current.textColors.secondary), 0, title.indexOf("d"))
            addStyle(SpanStyle(color = LocalAppColors.current.textColors.primary), title.indexOf("d"), length)
        },
        style = LocalAppTypography.current.timSansBold.bodyStyle()
            .copy(fontSize = LocalAppFontSizes.current.cardTitle)
    )
}
