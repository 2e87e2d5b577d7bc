/*
 * Draws a button's icon with no content description, tinted with one of two colors according to a
 * selection flag fixed when the instance is built.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Button content lambda: the icon is tinted with [enabledColor] when [selected], else with [disabledColor].
 */
internal class ButtonContentLambda(
    private val selected: Boolean,
    private val enabledColor: Color,
    private val disabledColor: Color,
    private val icon: ImageVector,
    private val modifier: Modifier
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Since selected is a val, showing the other tint needs a new instance built with the
        // other flag.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = modifier,
            tint = if (selected) enabledColor else disabledColor
        )
    }
}
