/*
 * Builds the suggestions list of the FWA test. SuggestionList adds a heading only when the list is
 * non-empty, then emits one SuggestionItem row per suggestion in list order. Each row shows an
 * optional icon, the text filling the remaining width, and a trailing arrow when the row is
 * enabled. Clicks run a MultiActionRunnable bound to the context and the row's link.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.helpers.withDefaultInset
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.Suggestion
import app.ui.lambdas.MultiActionRunnable
import theme.LocalSpacing
import theme.LocalTimTextStyles
import theme.LocalTimTheme

@Composable
fun SuggestionItem(
    description: String,
    @DrawableRes iconRes: Int,
    enabled: Boolean,
    link: String?
) {
    val context = LocalContext.current
    val spacing = LocalSpacing.current
    // Keyed on link and context, so the handler is rebuilt when the row's link or the context
    // changes.
    val onClick = remember(link, context) { MultiActionRunnable(3, context, link) }
    Row(
        modifier = withDefaultInset(Modifier.fillMaxWidth(1f).clickable(enabled = enabled, onClick = onClick))
            .padding(horizontal = spacing.large, vertical = spacing.medium),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(spacing.medium)
    ) {
        // A zero iconRes skips the icon, and the row then starts with the text.
        if (iconRes != 0) {
            Image(painter = painterResource(iconRes), contentDescription = null)
        }
        Text(
            text = description,
            modifier = Modifier.weight(1f, true),
            style = LocalTimTextStyles.current.sansRegular.baseStyle()
        )
        // The arrow appears only on clickable rows, because it uses the same enabled flag that is
        // passed to clickable above.
        if (enabled) {
            Image(
                painter = painterResource(R.drawable.ic_disclousure_right),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
    }
}

@Composable
fun SuggestionList(suggestions: List<Suggestion>) {
    val spacing = LocalSpacing.current
    Column(
        modifier = Modifier.fillMaxWidth(1f).padding(vertical = spacing.medium),
        verticalArrangement = Arrangement.spacedBy(spacing.medium)
    ) {
        if (suggestions.isNotEmpty()) {
            // Only reads the theme; the value is not used.
            LocalTimTheme.current.typography.title
            Text(
                text = "Suggerimenti",
                modifier = Modifier.padding(horizontal = spacing.large).padding(top = spacing.medium),
                style = LocalTimTextStyles.current.sansMedium.baseStyle()
            )
        }
        for (s in suggestions) {
            // A row is enabled only when its link has non-whitespace text. For example, link "  "
            // gives a disabled row with no arrow, yet the link is still passed on unchanged.
            SuggestionItem(s.text, s.iconRes, s.link.isNotBlank(), s.link)
        }
    }
}
