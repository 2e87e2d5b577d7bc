package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** Icon-only button: the painter in the given tint, sized by contentModifier. */
@Composable
fun TmIconButton(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    painter: Painter,
    tint: Color = Color.Unspecified,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Icon(painter = painter, contentDescription = null, modifier = contentModifier, tint = tint)
    }
}
