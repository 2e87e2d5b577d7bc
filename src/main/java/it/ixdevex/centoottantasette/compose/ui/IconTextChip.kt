package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * A rounded chip: its text, then an icon. A selected chip is filled with a light shade of
 * [iconTint]; an unselected one shows only its outline.
 */
@Composable
fun IconTextChip(
    modifier: Modifier = Modifier,
    selected: Boolean,
    text: String,
    icon: ImageVector,
    textStyle: TextStyle,
    iconTint: Color,
) {
    val shape = RoundedCornerShape(16.dp)
    Row(
        modifier = modifier
            .background(if (selected) iconTint.copy(alpha = 0.15f) else Color.Transparent, shape)
            .border(1.dp, iconTint, shape)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, style = textStyle)
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.padding(start = 4.dp).size(16.dp), tint = iconTint)
    }
}
