/*
 * Draws a clickable card row with a leading icon, two text lines and a trailing icon pushed to the
 * end edge. One selected flag switches the background modifier, both icon tints and both text
 * styles together. The row's padding, spacing and sizes all come from the theme's spacing locals.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.helpers.BackgroundOrCancelButton
import app.helpers.ThemeBackground
import it.ixdevex.centoottantasette.R
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.LocalSpacing

/**
 * Card "Modem FWA indoor — Installazione guidata".
 *
 * Con `selected` attivo usa lo sfondo selezionato e le icone senza tinta; altrimenti
 * icone e titolo assumono il colore primario del testo.
 */
@Composable
internal fun ModemFwaCard(
    modifier: Modifier,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    val dimens = LocalSpacing.current
    val colors = LocalAppColors.current
    val typography = LocalAppTypography.current
    // clickable comes before padding, so the whole card reacts to taps, padding included; the
    // background modifier chosen by selected also sits outside the padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .then(
                if (selected) ThemeBackground()
                else BackgroundOrCancelButton()
            )
            .padding(horizontal = dimens.paddingHorizontal, vertical = dimens.paddingVertical),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only this icon gets an explicit size; the trailing icon keeps Icon's default sizing.
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_modem_placeholder),
            contentDescription = null,
            modifier = Modifier.size(dimens.iconSize),
            tint = if (selected) androidx.compose.ui.graphics.Color.Unspecified
            else colors.textColor.primary,
        )
        // Start padding separates the texts from the leading icon, and spacedBy inserts
        // textLineSpacing only between the two lines.
        Column(
            modifier = Modifier.padding(start = dimens.iconTextSpacing),
            verticalArrangement = Arrangement.spacedBy(dimens.textLineSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            // When unselected, the caption style is copied with the primary text colour; when
            // selected, the overline style is used as defined.
            Text(
                text = "Modem FWA indoor",
                style = if (selected) typography.timSansMedium.overlineStyle()
                else typography.timSansMedium.captionStyle().copy(color = colors.textColor.primary),
            )
            // Neither branch overrides the colour here, so the subtitle takes whatever colour the
            // chosen style sets.
            Text(
                text = "Installazione guidata",
                style = if (selected) typography.timSansRegular.labelSmallStyle()
                else typography.timSansRegular.headlineStyle(),
            )
        }

        // Takes all leftover width, pushing the trailing icon to the row's end.
        Spacer(Modifier.weight(1f))
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_promofwa_white),
            contentDescription = null,
            tint = if (selected) androidx.compose.ui.graphics.Color.Unspecified
            else colors.textColor.primary,
        )
    }
}
