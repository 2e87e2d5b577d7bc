/*
 * Draws a card with an optional top image and a row holding a title and a trailing icon, and opens
 * a link when the card is tapped. The link is the description parameter, parsed as a URI and sent
 * as an ACTION_VIEW intent, so callers pass a URL there, not display text. isEnabled only changes
 * the trailing icon's share of the row width.
 */
package app.wizard2

import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import it.ixdevex.centoottantasette.R
import theme.LocalColors
import theme.LocalDimensions
import theme.LocalTextStyles

@Composable
fun GuestInfoItem(
  modifier: Modifier = Modifier,
  title: String,
  style: TextStyle = LocalTextStyles.current.title.small,
  @DrawableRes iconRes: Int?,
  description: String,
  isEnabled: Boolean = false,
  @DrawableRes trailingIconRes: Int = R.drawable.ic_disclousure_right,
) {
  // Captured here because the click lambda below is not composable and cannot read composition
  // locals.
  val context = LocalContext.current
  // clickable covers the whole column, image included; startActivity throws
  // ActivityNotFoundException if no app can handle the URI.
  Column(
      modifier = modifier
          .background(LocalColors.current.surface.card.background.color)
          .clickable {
            // Opens the given link
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(description)))
          },
  ) {
      // With a null iconRes no image is emitted and the row sits at the top of the card.
      iconRes?.let {
          // Decorative, so it has no content description; the start padding reuses the icon size
          // to indent it.
          Image(
              painter = painterResource(it),
              contentDescription = null,
              modifier = Modifier
                  .padding(
                      start = LocalDimensions.current.iconSize,
                      top = LocalDimensions.current.spacingExtraSmall,
                      bottom = LocalDimensions.current.spacingMedium,
                  )
                  .width(LocalDimensions.current.imageWidth)
                  .height(LocalDimensions.current.imageHeight),
          )
      }

      Row(
          modifier = Modifier.padding(LocalDimensions.current.spacingMedium),
          horizontalArrangement = Arrangement.SpaceEvenly,
          verticalAlignment = Alignment.CenterVertically,
      ) {
          Text(
              modifier = Modifier.padding(LocalDimensions.current.spacingExtraSmall).weight(0.85f),
              text = title,
              style = style,
          )

          // With isEnabled false the weights are 0.85 and 0.15, so the title gets 85% of the
          // width; with true the icon drops to 0.1 and the title gets 0.85/0.95, about 89%.
          Image(
              modifier = Modifier.size(LocalDimensions.current.iconSize).weight(if (isEnabled) 0.1f else 0.15f),
              painter = painterResource(trailingIconRes),
              contentDescription = stringResource(R.string.wizard_guest_informative_guide),
          )
      }
  }
}
