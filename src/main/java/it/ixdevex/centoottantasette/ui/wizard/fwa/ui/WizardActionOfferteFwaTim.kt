/*
 * Draws a tappable promotional card for FWA offers on the brand FWA background colour. The top row
 * shows three modem pictures, and the bottom row shows a title string beside a down-arrow icon.
 * Tapping anywhere on the card passes the optional uri and the current context to the shared open
 * extension. The composable keeps no state of its own.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.extensions.open

@Composable
internal fun WizardActionOffersFwaTim(
    modifier: Modifier = Modifier,
    uri: String? = null,
) {
    // The context is read here, during composition, because the clickable lambda below runs
    // outside composition and cannot read LocalContext itself.
    val context = LocalContext.current
    // Because clickable sits on the outer Column, both rows form a single touch target, and uri,
    // which may be null, is passed to open unchanged.
    Column(
        modifier = modifier
            .background(color = LocalAppColors.current.brand.fwa.background.primary, shape = RectangleShape)
            .clickable { open(context = context, uri = uri) }
    ) {
        // Each picture has weight 1f, so the row's width inside its padding is split into three
        // equal shares, for example 300 dp gives 100 dp each. The weight, not the iconSizeXxLarge
        // width, decides each picture's final width.
        Row(modifier = Modifier.fillMaxWidth().padding(LocalSpacing.current.large), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = R.drawable.modem_zte_fwa), contentDescription = "Modem zte fwa", modifier = Modifier.width(LocalSpacing.current.iconSizeXxLarge).height(LocalSpacing.current.iconSizeXLarge).weight(1f))
            Image(painter = painterResource(id = R.drawable.modem_tcl_hh132_fwa), contentDescription = "Modem tcl hh132 fwa", modifier = Modifier.width(LocalSpacing.current.iconSizeXxLarge).height(LocalSpacing.current.iconSizeXLarge).weight(1f))
            Image(painter = painterResource(id = R.drawable.modem_zte_mf296d_fwa), contentDescription = "Modem zte mf296d fwa", modifier = Modifier.width(LocalSpacing.current.iconSizeXxLarge).height(LocalSpacing.current.iconSizeXLarge).weight(1f))
        }
        // Weights 5f and 1f give the title five sixths of the row and the arrow one sixth, so 360
        // dp splits into 300 dp and 60 dp, and a long title wraps instead of pushing the arrow off
        // the card.
        Row(modifier = Modifier.padding(LocalSpacing.current.medium), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            Text(text = stringResource(R.string.offerte_fwa_wizard_title), modifier = Modifier.padding(LocalSpacing.current.large).weight(5f), style = LocalTextStyles.current.body.h3Black)
            // The arrow has a null contentDescription, so accessibility services skip it and the
            // card is described by the title text.
            Image(painter = painterResource(id = R.drawable.ic_arrow_down_rounded), contentDescription = null, modifier = Modifier.width(LocalSpacing.current.medium).height(LocalSpacing.current.iconSizeMedium).weight(1f))
        }
    }
}
