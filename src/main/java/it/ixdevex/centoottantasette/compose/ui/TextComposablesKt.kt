/*
 * Lays out a text and an icon in one vertically centred row, with the icon before or after the
 * text depending on isIconInStartPosition. Only one of the two Icon branches runs for a given
 * flag, and the text's padding is mirrored to match: the icon side gets spaceBetweenTextAndIcon
 * and the far side gets the small spacing.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import it.ixdevex.centoottantasette.compose.LocalSpacing

@Composable
fun TextWithIcon(
  modifier: Modifier = Modifier,
  isIconInStartPosition: Boolean = true,
  text: String,
  icon: ImageVector,
  textStyle: TextStyle = TextStyle(),
  spaceBetweenTextAndIcon: Dp = LocalSpacing.current.medium,
  iconModifier: Modifier = Modifier,
  iconTint: Color = Color.Unspecified
) {
  Row(
      modifier = modifier,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    if (isIconInStartPosition) {
      Icon(
          imageVector = icon,
          contentDescription = "",
          modifier = iconModifier,
          tint = iconTint,
      )
    }

    // weight with fill = false lets long text shrink and wrap rather than push the icon out of the
    // row, while short text keeps its natural width. Example: with the icon at the start, padding
    // is start = spaceBetweenTextAndIcon and end = small.
    Text(
        text = text,
        style = textStyle,
        modifier = Modifier
            .weight(1f, fill = false)
            .padding(
                start = if (isIconInStartPosition) spaceBetweenTextAndIcon else LocalSpacing.current.small,
                end = if (!isIconInStartPosition) spaceBetweenTextAndIcon else LocalSpacing.current.small
            )
    )
    if (!isIconInStartPosition) {
      Icon(
          imageVector = icon,
          contentDescription = "",
          modifier = iconModifier,
          tint = iconTint,
      )
    }
  }
}
