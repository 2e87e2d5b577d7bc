package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import theme.LocalSpacing

/**
 * A text row with its icon drawn from a resource painter (the profile's operation rows): the icon
 * before the text when [iconFirst], after it otherwise; with [fillWidth] the text takes the free
 * width, which pins a trailing icon to the row's end. Same layout as textIconRow.
 */
@Composable
fun Checkbox(
    modifier: Modifier,
    iconFirst: Boolean,
    text: String,
    icon: Painter,
    textStyle: TextStyle,
    fillWidth: Boolean
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        if (iconFirst) Icon(painter = icon, contentDescription = "", tint = Color.Unspecified)
        Text(
            text = text,
            modifier = Modifier
                .weight(1f, fillWidth)
                .padding(
                    start = if (iconFirst) LocalSpacing.current.controlGap else LocalSpacing.current.outerGap,
                    end = if (!iconFirst) LocalSpacing.current.controlGap else LocalSpacing.current.outerGap,
                ),
            style = textStyle
        )
        if (!iconFirst) Icon(painter = icon, contentDescription = "", tint = Color.Unspecified)
    }
}
