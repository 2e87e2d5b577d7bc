/*
 * Paints two full-width bars behind content: one strokeWidth tall at the top, one dividerOffset
 * tall at the bottom, with colors given as packed Long values.
 */
package app.helpers

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// Disegna una barra in alto e una in basso dietro il contenuto
class BehindDrawAction(
    val colorTop: Long,
    val strokeWidth: Float,
    val colorBottom: Long,
    val dividerOffset: Float
) :
    Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        scope.drawRect(
            Color(colorTop.toULong()),
            Offset(0f, 0f), Size(scope.size.width, strokeWidth)
        )
        // The bar starts dividerOffset above the bottom edge, so height 100 with dividerOffset 2
        // covers y 98 to 100.
        scope.drawRect(
            Color(colorBottom.toULong()),
            Offset(0f, scope.size.height - dividerOffset), Size(scope.size.width, dividerOffset)
        )
    }
}
