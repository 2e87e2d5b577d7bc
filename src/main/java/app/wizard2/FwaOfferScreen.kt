/*
 * Draws a tappable row in the theme's primary color with a title and a trailing arrow, and opens
 * the given url in another app through an ACTION_VIEW intent when tapped. A null title falls back
 * to a string resource, which is also the icon's accessibility label.
 */
package app.wizard2

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.R
import theme.LocalDimensions
import theme.LocalTextStyles

@Composable
fun FwaOfferItem(
    modifier: Modifier = Modifier,
    title: String?,
    url: String,
) {
    // Read during composition because composition locals cannot be read inside the non-composable
    // click lambda, which captures this context instead.
    val context = LocalContext.current
    val colors = MaterialTheme.colorScheme
    // Order matters: the background fills the whole row, but clickable comes after padding, so
    // only the padded inner area takes taps.
    Row(
        modifier = modifier
            .background(colors.primary)
            .padding(LocalDimensions.current.spacingMedium)
            .clickable {
              // Opens the given link
              context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            },
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
            // Weights 5 and 1 split the row width, so the text gets five sixths and the icon one
            // sixth.
            Text(
                modifier = Modifier.padding(LocalDimensions.current.spacingExtraSmall).weight(5f),
                text = title ?: stringResource(R.string.wizard_fwa_action_offer_tim),
                style = LocalTextStyles.current.body.large,
            )

            Icon(
                modifier = Modifier.size(LocalDimensions.current.iconSize).weight(1f),
                painter = painterResource(R.drawable.ic_disclousure_right),
                contentDescription = stringResource(R.string.wizard_fwa_action_offer_tim),
                tint = Color.LightGray,
            )
    }
}
