/*
 * Builds the static intro page of the FWA wizard as a white column. Explanatory paragraphs
 * alternate with centered illustrations, and two bullet lines for 5G and 4G/LTE follow. Several
 * paragraphs pass through highlightWord to emphasize a key phrase before display. No state or
 * callbacks are involved; everything comes from string and drawable resources, so the order of
 * statements is the order on screen.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Spacer
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.utils.highlightWord
import theme.LocalAppSpacing
import theme.LocalAppTypography

@Composable
fun IntroContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.background(color = Color.White, shape = RectangleShape),
    ) {
        // The phrase passed to highlightWord is a fixed literal rather than a resource, so it does
        // not change with the locale of the surrounding string.
        stringResource(R.string.wizard_fwa_label_intro_first)
            .highlightWord("FWA")
            .also {
            Text(
                text = it,
                modifier = Modifier
                    .padding(LocalAppSpacing.current.expandedSpacing),
                style = LocalAppTypography.current.timSansLight.bodyStyle()
            )
        }
        // Padding is applied after width and height, so it eats into the fixed image box rather
        // than adding space outside it. A null contentDescription leaves the image unannounced by
        // accessibility services.
        Image(
            painterResource(R.drawable.wizard_fwa_intro_first_image),
            contentDescription = null,
            modifier = Modifier
                .width(LocalAppSpacing.current.imageWidth)
                .height(LocalAppSpacing.current.imageHeight)
                .align(Alignment.CenterHorizontally)
                .padding(bottom = LocalAppSpacing.current.expandedSpacing)
        )
        stringResource(R.string.wizard_fwa_label_intro_second).also {
            Text(
                text = it,
                modifier = Modifier
                    .padding(LocalAppSpacing.current.expandedSpacing),
                style = LocalAppTypography.current.timSansLight.bodyStyle()
            )
        }
        // Vertical padding here, unlike the bottom-only padding on the first image, takes space
        // from both above and below this illustration.
        Image(
            painterResource(R.drawable.wizard_fwa_intro_second_image),
            contentDescription = null,
            modifier = Modifier
                .width(LocalAppSpacing.current.imageWidth)
                .height(LocalAppSpacing.current.imageHeight)
                .align(Alignment.CenterHorizontally)
                .padding(vertical = LocalAppSpacing.current.expandedSpacing)
        )
        stringResource(R.string.wizard_fwa_label_intro_third)
            .highlightWord("Internet FWA")
            .also {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(LocalAppSpacing.current.expandedSpacing),
                    style = LocalAppTypography.current.timSansLight.bodyStyle()
                )
            }
        // The bullet lines pad only at the start, so they stack tightly; the leading dash is part
        // of the highlighted phrase.
        stringResource(R.string.wizard_fwa_label_intro_point_first)
            .highlightWord("- 5G").also {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(start = LocalAppSpacing.current.expandedSpacing),
                    style = LocalAppTypography.current.timSansLight.bodyStyle()
                )
            }
        stringResource(R.string.wizard_fwa_label_intro_point_second)
            .highlightWord("- 4G/LTE").also {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(start = LocalAppSpacing.current.expandedSpacing),
                    style = LocalAppTypography.current.timSansLight.bodyStyle()
                )
            }
        // The spacer adds the bottom space that the start-only padding of the last bullet does not
        // provide.
        Spacer(Modifier.height(LocalAppSpacing.current.expandedSpacing))
    }
}
