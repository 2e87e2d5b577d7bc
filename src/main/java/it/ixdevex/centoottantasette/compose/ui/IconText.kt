package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import it.ixdevex.centoottantasette.compose.LocalSpacing

/**
 * An icon followed by a text on one row, the icon centred on the text. [hasError] draws both in the
 * theme's error colour; [compactView] keeps the text on one line, cut with an ellipsis.
 */
@Composable
fun IconText(
    modifier: Modifier = Modifier,
    hasError: Boolean = false,
    text: AnnotatedString,
    icon: ImageVector,
    style: TextStyle = TextStyle(),
    iconSpacing: Dp = LocalSpacing.current.small,
    iconModifier: Modifier? = null,
    iconTint: Color = Color.Unspecified,
    compactView: Boolean = false,
) {
    val errorColor = MaterialTheme.colors.error
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = iconModifier ?: Modifier,
            tint = if (hasError) errorColor else iconTint,
        )
        Text(
            text = text,
            style = if (hasError) style.copy(color = errorColor) else style,
            modifier = Modifier.padding(start = iconSpacing),
            maxLines = if (compactView) 1 else Int.MAX_VALUE,
            overflow = if (compactView) TextOverflow.Ellipsis else TextOverflow.Clip,
        )
    }
}

/** [IconText] with a plain text. */
@Composable
fun IconText(
    modifier: Modifier = Modifier,
    hasError: Boolean = false,
    text: String,
    icon: ImageVector,
    style: TextStyle = TextStyle(),
    iconSpacing: Dp = LocalSpacing.current.small,
    iconModifier: Modifier? = null,
    iconTint: Color = Color.Unspecified,
    compactView: Boolean = false,
) = IconText(modifier, hasError, AnnotatedString(text), icon, style, iconSpacing, iconModifier, iconTint, compactView)
