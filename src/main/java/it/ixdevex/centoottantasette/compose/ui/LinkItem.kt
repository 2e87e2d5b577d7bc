package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A link row: its text, then an icon at the end (a disclosure arrow), and a divider below if [showDivider]. */
@Composable
fun LinkItem(
    modifier: Modifier = Modifier,
    showDivider: Boolean,
    text: String,
    icon: ImageVector,
    textStyle: TextStyle,
    iconModifier: Modifier = Modifier,
    iconTint: Color,
) {
    Column(modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = text, style = textStyle, modifier = Modifier.weight(1f))
            Icon(imageVector = icon, contentDescription = null, modifier = iconModifier, tint = iconTint)
        }
        if (showDivider) HorizontalDivider()
    }
}
