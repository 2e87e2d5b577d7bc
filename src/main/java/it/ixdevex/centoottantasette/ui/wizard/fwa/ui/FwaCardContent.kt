/*
 * Lays out the body of one FWA option card, and the single indoor flag picks the indoor or outdoor
 * variant of every string, image and image height. Inside a padded column it shows, in order, a
 * flow row holding IndoorOutdoorCardContent, a title, a centered image, a subtitle and a closing
 * label. Sizes, text styles and colors come from the theme's composition locals. The class is used
 * by calling the instance, as FwaWizardCards does with FwaCardContent(indoor).invoke(this) inside
 * a Card.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.utils.highlightsRange
import it.ixdevex.centoottantasette.utils.toAnnotatedString
import theme.LocalAppColors
import theme.LocalSpacing
import theme.LocalTimTextStyles

class FwaCardContent(val indoor: Boolean) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val spacing = LocalSpacing.current

        // The column adds contentPadding on all sides, and its ColumnScope is what lets the image
        // below call align(Alignment.CenterHorizontally).
        Column(modifier = Modifier.padding(spacing.contentPadding)) {
            FlowRow(
                modifier = Modifier.padding(bottom = spacing.itemSpacing),
                horizontalArrangement = Arrangement.spacedBy(spacing.itemSpacing)
            ) {
                IndoorOutdoorCardContent(indoor = indoor)
            }

            Text(
                text = stringResource(if (indoor) R.string.wizard_fwa_title_label_indoor_card else R.string.wizard_fwa_title_label_outdoor_card),
                style = LocalTimTextStyles.current.timSansRegular.titleStyle()
            )

            // Both variants share imageWidth but use different heights. The vertical padding comes
            // after width and height in the chain, so it sits inside that fixed box and shrinks
            // the drawn image instead of adding to the total height.
            Image(
                painter = painterResource(id = if (indoor) R.drawable.fwa_indoor_img else R.drawable.fwa_outdoor_img),
                contentDescription = stringResource(if (indoor) R.string.wizard_fwa_title_indoor_card else R.string.wizard_fwa_title_outdoor_card),
                modifier = Modifier
                    .width(spacing.imageWidth)
                    .height(if (indoor) spacing.indoorImageHeight else spacing.outdoorImageHeight)
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = spacing.contentPadding)
            )
            // The subtitle's color is overridden with the theme's subtitle text color, and its
            // bottom itemSpacing separates it from the label.
            Text(
                text = stringResource(if (indoor) R.string.wizard_fwa_subtitle_indoor_card else R.string.wizard_fwa_subtitle_outdoor_card),
                modifier = Modifier.padding(bottom = spacing.itemSpacing),
                style = LocalTimTextStyles.current.timSansRegular.bodyStyle().copy(color = LocalAppColors.current.text.subtitle)
            )

            // The label is resolved once and held in a local, so both indexOf lookups below work
            // on the same string that gets styled.
            val cardLabel = stringResource(if (indoor) R.string.wizard_fwa_subtitle_label_indoor_card else R.string.wizard_fwa_subtitle_label_outdoor_card)
            // For the indoor label the range is inclusive of both ends, so the colon is part of
            // it. For example, in "Il modem: ..." the range is 0..8, which covers "Il modem:".
            // indexOf returns -1 when either marker is absent, which gives a range starting at -1
            // or ending at -1.
            Text(
                text = if (indoor) {
                    // Highlights the text from "Il" up to the colon
                    cardLabel.highlightsRange(cardLabel.indexOf("Il")..cardLabel.indexOf(":"))
                } else {
                    // The outdoor label is passed to toAnnotatedString with no range, so it has no
                    // highlighted span.
                    cardLabel.toAnnotatedString()
                },
                style = LocalTimTextStyles.current.timSansLight.labelStyle()
            )
        }
    }
}
