/*
 * Draws the FWA indoor modem install screen: a padded column with a heading, a caption and four
 * numbered steps, then a full-width wave image below it. Each step row comes from InstallStepItem,
 * which shows an untinted icon beside a column holding the step number in the highlight color and
 * the step text. Step 3 is handled specially: its text is split at the character "1", so the hint
 * in parentheses is drawn in a light font at regular size while the rest keeps the body style.
 */
@file:JvmName("FwaIndoorInstallSteps")

package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import it.ixdevex.centoottantasette.R
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.LocalDimensions
import theme.LocalFontSizes

/**
 * The caller's modifier comes first, so fillMaxWidth and the themed background are added after
 * whatever the caller passes in.
 */
@Composable
fun FwaIndoorInstallScreen(modifier: Modifier) = Column(
    modifier = modifier
        .fillMaxWidth()
        .background(LocalAppColors.current.sectionsColors.wizardFwaColors.simulationSectionColors.background)
) {
    Column(
        modifier = Modifier.padding(LocalDimensions.current.pagePadding)
    ) {
        Text(
            text = "Installazione modem FWA Indoor",
            style = LocalAppTypography.current.bold.displayStyle()
        )
        Text(
            text = "Per installare il modem FWA Indoor fai riferimento alla guida rapida presente nella confezione",
            style = LocalAppTypography.current.thin.captionStyle()
        )
        // Only the first step gets extra top padding, which separates the list from the caption;
        // the steps after it rely on the vertical padding each row adds for itself.
        InstallStepItem(
            modifier = Modifier.padding(top = LocalDimensions.current.spacing),
            iconRes = R.drawable.ic_sim_yellow,
            stepNumber = 1,
            title = "Inserisci nel modem la SIM presente nella confezione"
        )
        InstallStepItem(
            iconRes = R.drawable.ic_electrical_wire_yellow,
            stepNumber = 2,
            title = "Accensione: collega l\u2019alimentatore alla rete elettrica e al modem"
        )
        // The "1" before the parenthesis is not meant to be shown: InstallStepItem ignores this
        // title for step 3 and rebuilds the text from its own copy of the string, so any wording
        // change has to be made in both places.
        InstallStepItem(
            iconRes = R.drawable.ic_wifi_gear_yellow,
            stepNumber = 3,
            title = "Connetti il tuo smartphone alla rete Wi-Fi del modem 1(leggi nome rete e password sull\u2019etichetta del modem)"
        )
        InstallStepItem(
            iconRes = R.drawable.ic_fwa_logo_yellow,
            stepNumber = 4,
            title = "Torna sull\u2019app NetBox e procedi con il test di corretto posizionamento del modem FWA"
        )
    }
    // FillWidth stretches the wave across the screen and scales its height to keep the drawable's
    // aspect ratio.
    Image(
        painter = painterResource(R.drawable.wave_light_blue_to_blue_background),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
    )
}

/**
 * Lays out one install step: the icon on the left, and a column on the right with the number above
 * the text; spacedBy puts the theme spacing between the icon and the column.
 */
@Composable
fun InstallStepItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    stepNumber: Int,
    title: String
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = LocalDimensions.current.spacing),
        horizontalArrangement = Arrangement.spacedBy(LocalDimensions.current.spacing)
    ) {
        // Color.Unspecified keeps the drawable's own colors, and the y offset shifts the icon down
        // so it lines up with the text beside it.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(LocalDimensions.current.iconSize)
                .offset(y = LocalDimensions.current.iconOffset),
            tint = Color.Unspecified
        )
        Column {
            Text(
                text = stepNumber.toString(),
                style = LocalAppTypography.current.bold.titleStyle()
                    .copy(color = LocalAppColors.current.textColors.highlight)
            )
            // The styling is chosen by step number, not by the title's content; any number other
            // than 3 just wraps the given title with no styling.
            val text = if (stepNumber == 3) {
                buildAnnotatedString {
                    // The "1" marks where the light-styled hint in parentheses begins
                    val parts = "Connetti il tuo smartphone alla rete Wi-Fi del modem 1(leggi nome rete e password sull\u2019etichetta del modem)"
                        .split("1")
                    append(parts.first())
                    withStyle(
                        SpanStyle(
                            fontSize = LocalFontSizes.current.regular,
                            fontFamily = FontFamily(Font(R.font.timsans_light))
                        )
                    ) {
                        append(parts.last())
                    }
                }
            } else {
                buildAnnotatedString { append(title) }
            }
            // lineHeight is set to the regular font size, so lines in the smaller hint span and
            // the body text are spaced the same.
            Text(
                text = text,
                lineHeight = LocalFontSizes.current.regular,
                style = LocalAppTypography.current.medium.bodyStyle()
            )
        }
    }
}
