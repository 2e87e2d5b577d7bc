/*
 * Shows a tappable card with three modem pictures side by side and, under them, a row with an
 * offers label and a right-pointing arrow. A tap anywhere on the card starts an ACTION_VIEW intent
 * for the URI parsed from configFile. Colours, spacing and text styles come from the design-system
 * composition locals, so the look follows the current theme values.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import designsystem.LocalAppColors
import designsystem.LocalDimensions
import designsystem.LocalTimTextStyles
import it.ixdevex.centoottantasette.R

/**
 * The caller's modifier is applied to the outer column before the background and click handling
 * are added, so any size or padding it carries wraps the whole card.
 */
@Composable
fun ModemsContent(
    modifier: Modifier = Modifier,
    configFile: String
) {
    // The context is read during composition because composition locals cannot be read inside the
    // click lambda, which runs later outside composition.
    val context = LocalContext.current

    Column(
        modifier = modifier
            .background(LocalAppColors.current.sectionsColors.wizardFwa.indoorSetup.background)
            .clickable {
                // The click handler sits on the outer column, so both the images row and the
                // offers row open the same URI. Uri.parse does no validation, so configFile is
                // passed to the intent exactly as given.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(configFile)))
            }
    ) {
            // Each image has weight(1f), so the three share the row's width equally after the
            // medium padding. For example, 300dp of free width gives each image 100dp, while the
            // height stays at modemImageHeight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(LocalDimensions.current.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The images are fixed drawables, so changing the list of modems shown means
                // editing these three calls.
                Image(
                painter = painterResource(id = R.drawable.mdm_my2020_zte_fwa),
                contentDescription = "Modem zte fwa",
                modifier = Modifier
                    .width(LocalDimensions.current.modemImageWidth)
                    .height(LocalDimensions.current.modemImageHeight)
                    .weight(1f)
                )
                Image(
                    painter = painterResource(id = R.drawable.mdm_zte_mf296d_fwa),
                    contentDescription = "Modem zte mf296d fwa",
                    modifier = Modifier
                        .width(LocalDimensions.current.modemImageWidth)
                        .height(LocalDimensions.current.modemImageHeight)
                        .weight(1f)
                   )
                Image(
                    painter = painterResource(id = R.drawable.mdm_tcl_hh132_fwa),
                    contentDescription = "Modem tcl hh132 fwa",
                    modifier = Modifier
                        .width(LocalDimensions.current.modemImageWidth)
                        .height(LocalDimensions.current.modemImageHeight)
                        .weight(1f)
                )

            }


            // Offers link
                Row(
                    modifier = Modifier
                        .padding(LocalDimensions.current.small),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weights of 5f on the text and 1f on the icon split the row's width 5:1.
                    // For example, 360dp gives the label 300dp and the arrow 60dp, so long labels
                    // wrap before they push the arrow out.
                    Text(
                        text = stringResource(R.string.wizard_fwa_action_offers_fwa_tim),
                        modifier = Modifier
                            .padding(LocalDimensions.current.medium)
                            .weight(5f),
                        style = LocalTimTextStyles.current.timSansMedium.bodyStyle(),
                    )
                    // A null contentDescription leaves the arrow out of accessibility
                    // announcements, because the label beside it already names the action.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_disclousure_right),
                        contentDescription = null,
                        modifier = Modifier.size(LocalDimensions.current.large).weight(1f),
                        tint = Color.White
                    )
                }

    }
}
