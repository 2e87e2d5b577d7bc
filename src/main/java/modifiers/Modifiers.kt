package modifiers

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.helpers.BottomBorderDrawer
import theme.LocalSpacing

/** The screens' side padding: the theme's horizontal padding on the start and end. */
fun Modifier.horizontalPadding(): Modifier =
    composed { padding(horizontal = LocalSpacing.current.horizontalPadding) }

/** A line of [width] in [color] along the bottom edge. */
fun Modifier.bottomBorder(width: Dp, color: Color): Modifier =
    composed {
        val strokeWidth = with(LocalDensity.current) { width.toPx() }
        drawBehind(BottomBorderDrawer(strokeWidth = strokeWidth, color = color))
    }
