/*
 * Draws a gray, full-height panel with a title and two tappable rows, each made of a label and a
 * play icon. Tapping a row hands a fixed URI string to the caller's openPath callback, and the
 * panel does no navigation itself. The two rows differ only in their label resource and the URI
 * they pass.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.CustomTheme

@Composable
fun FwaNavigationButtons(
    openPath: (path: String) -> Unit
) {

    // Background comes before padding, so the 16dp inset is painted gray too; swapping the two
    // would leave a border with no background.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(Color(0xFFEBEBEB))
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(id = R.string.page_fwa_navigation_title),
            modifier = Modifier
                .padding(end = 8.dp, bottom = 8.dp),
            color = Color.Black,
            style = CustomTheme.typography.wizardFwaTitle
        )

        // Because padding precedes clickable, the 4dp top gap sits outside the touch area, and
        // only the row's content bounds react to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .clickable { openPath("myapp://open/modem/linea") }
        ) {
            Text(
                text = stringResource(id = R.string.page_fwa_navigation_24ghz_name),
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                style = CustomTheme.typography.wizardFwaStandard,
                color = colorResource(id = R.color.bluError)
            )
            Spacer(
                modifier = Modifier
                    .width(4.dp)
            )
            // The empty contentDescription leaves the icon without a spoken description, so the
            // label text carries the row's meaning. scale(0.8f) only shrinks the drawing, and the
            // icon still takes its full size in the row layout.
            Image(
                painter = painterResource(id = R.drawable.ic_play_blu),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .scale(0.8f)
            )
        }

        // Built like the first row, but it opens the slow-navigation wizard URI.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .clickable { openPath("myapp://wizard_navigazione_lenta") }
        ) {
            Text(
                text = stringResource(id = R.string.page_fwa_navigation_slow_name),
                style = CustomTheme.typography.wizardFwaStandard,
                color = colorResource(id = R.color.bluError)
            )
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_play_blu),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .scale(0.8f)
            )
        }
    }

}
