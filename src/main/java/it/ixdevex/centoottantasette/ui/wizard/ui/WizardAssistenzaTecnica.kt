/*
 * Composable card for the wizard: an optional image on top, then a row holding the title and a
 * disclosure icon, and tapping anywhere on the card opens uri through openLink. The bigDisclousure
 * flag only changes how much of the row width the icon takes.
 */
package it.ixdevex.centoottantasette.ui.wizard.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.extensions.openLink

@Composable
fun WizardAssistenzaTecnica(modifier: Modifier = Modifier, title: String = "", titleTextStyle: TextStyle = LocalTextStyles.current.title.regular(),
                            @DrawableRes image: Int? = null,
                            uri: String? = null,
                            bigDisclousure: Boolean = false,
                            @DrawableRes disclousure: Int = R.drawable.ic_arrow_go,) {


    val context = LocalContext.current
    // clickable follows only the background, so the entire card, image included, is the tap
    // target.
    Column(modifier = modifier
        .background(LocalAppColors.current.surface.card.background)
        .clickable {openLink(context, uri)}, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
    {
        // With no image, no image slot is drawn; when one is given, its padding sits inside the
        // fixed width and height, so it shrinks the drawn picture rather than enlarging the card.
        image?.let {
            Image(painter = painterResource(id = image), contentDescription =  null, modifier = Modifier
                .width(LocalSpacing.current.imageWidth)
                .height(LocalSpacing.current.imageHeight)
                .padding(
                    start = LocalSpacing.current.imageStartPadding,
                    top = LocalSpacing.current.textPadding,
                    end = 0.dp,
                    bottom = LocalSpacing.current.contentPadding))
        }

        val iconWeight : Float

        // The icon weight is chosen here, and the text keeps 0.85, so the weights total 0.95 or
        // 1.0. With 400dp free, false gives the text 340dp and the icon 60dp, while true gives
        // about 358dp and 42dp.
        when(bigDisclousure) {
            true -> {
                iconWeight = 0.1f
            }
            false -> {
                iconWeight = 0.15f
            }
        }

        Row(modifier = Modifier
            .padding(LocalSpacing.current.contentPadding), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // The default empty title still lays out the padded, weighted text slot.
            Text(title, modifier = Modifier
                .padding(LocalSpacing.current.textPadding)
                .weight(0.85f),
                style = titleTextStyle)
            // The icon is described with the assistenza_tecnica string for accessibility whatever
            // the title says, while the top image has no description.
            Image(painter = painterResource(id = disclousure), contentDescription = stringResource(R.string.assistenza_tecnica), modifier = Modifier
                .width(LocalSpacing.current.contentPadding)
                .height(LocalSpacing.current.iconHeight)
                .weight(iconWeight))
        }
    }
}
