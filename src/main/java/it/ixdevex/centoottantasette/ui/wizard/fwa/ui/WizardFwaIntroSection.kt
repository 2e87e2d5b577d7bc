/*
 * Lays out the static introduction block of the FWA wizard on a white rectangle. A title, a
 * centred person icon, a subtitle and a centred megaphone icon are stacked from top to bottom. The
 * composable takes only a modifier, reads spacing and text styles from composition locals, and
 * holds no state or callbacks.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalTextStyles
import it.ixdevex.centoottantasette.utils.TextHelper

@Composable
internal fun WizardFwaIntroSection(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.background(color = Color.White, shape = RectangleShape),
    ) {
        // The title goes through TextHelper.getTitleText with the pattern FWA, so the screen shows
        // that helper's result built from the resource string rather than the plain string, while
        // the subtitle below is shown as it is.
        Text(
            text = TextHelper.getTitleText(
                text = stringResource(id = R.string.offerte_fwa_wizard_intro_title),
                pattern = "FWA"
            ),
            modifier = Modifier.padding(LocalSpacing.current.large),
            style = LocalTextStyles.current.body.h2Black
        )
        // Padding comes after width and height, so it is taken from inside the fixed icon box
        // rather than added below it: with a 64 dp height and 16 dp bottom padding, the picture is
        // drawn in 48 dp.
        Image(
            painter = painterResource(id = R.drawable.ic_person_star),
            contentDescription = null,
            modifier = Modifier
                .width(LocalSpacing.current.iconSizeXxxLarge)
                .height(LocalSpacing.current.iconSizeLarge)
                .align(Alignment.CenterHorizontally)
                .padding(bottom = LocalSpacing.current.large),
        )
        Text(
            text = stringResource(id = R.string.offerte_fwa_wizard_intro_subtitle),
            modifier = Modifier.padding(LocalSpacing.current.large),
            style = LocalTextStyles.current.body.h2Black
        )
        // Here the vertical padding also sits inside the fixed height and applies to both top and
        // bottom, so the same 64 dp box with 16 dp padding leaves 32 dp for the picture.
        Image(
            painter = painterResource(id = R.drawable.ic_megafono),
            contentDescription = null,
            modifier = Modifier
                .width(LocalSpacing.current.iconSizeXxxLarge)
                .height(LocalSpacing.current.iconSizeLarge)
                .align(Alignment.CenterHorizontally)
                .padding(vertical = LocalSpacing.current.large),
        )
    }
}
