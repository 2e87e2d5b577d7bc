/*
 * Composable action row for the wizard: a weighted text label beside a trailing arrow image, and
 * tapping the row opens the given uri through openLink with the current context.
 */
package it.ixdevex.centoottantasette.ui.wizard.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.extensions.openLink

@Composable
fun WizardActionOfferTim(modifier: Modifier = Modifier, text: String? = null, uri: String? = null) {


    // A null text falls back to the tariffe_e_offerte string resource, while an empty string is
    // kept as given.
    val textComputed = text ?: stringResource(R.string.tariffe_e_offerte)

    val background = MaterialTheme.colors.background
    val context = LocalContext.current

    // Modifier order matters here: the background fills the whole row, but clickable comes after
    // the padding, so only the area inside the content padding reacts to taps.
    Row(modifier = modifier
        .background(background)
        .padding(LocalSpacing.current.contentPadding)
        .clickable {
            openLink(context, uri)
        }, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {

        // The weights split the row width 5 to 1 between the label and the arrow; with 300dp free,
        // the text gets 250dp and the image 50dp.
        Text(text = textComputed, modifier = Modifier
            .padding(LocalSpacing.current.textPadding)
            .weight(5f), style = LocalTextStyles.current.action.medium())

        Image(painter = painterResource(id = R.drawable.ic_back_proprio_a_destra), contentDescription = stringResource(R.string.tariffe_e_offerte), modifier = Modifier
            .width(LocalSpacing.current.contentPadding)
            .height(LocalSpacing.current.iconHeight)
            .weight(1f))
    }
}
