/*
 * Draws a full-width line along the bottom edge of the draw area, for use as a drawBehind block
 * under an element's content.
 */
package app.helpers

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// Classe per il bordo inferiore

class BottomBorderDrawer(
    private val strokeWidth: Float,
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val width = size.width
            val height = size.height
            // The line sits half a stroke above the bottom so the whole stroke stays inside the
            // bounds: height 100 and stroke 2 give y=99, spanning 98 to 100.
            drawLine(
                color = color,
                start = Offset(0f, height - strokeWidth / 2),
                end = Offset(width, height - strokeWidth / 2),
                strokeWidth = strokeWidth
            )
        }
    }
}
