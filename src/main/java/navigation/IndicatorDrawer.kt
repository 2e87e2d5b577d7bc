/*
 * Paints the tab indicator as a draw lambda. It splits the canvas width into segmentCount equal
 * segments and draws a bar 4 dp tall and half a segment wide, centred in the segment given by the
 * animated index.
 */
package navigation

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class IndicatorDrawer(
    val segmentCount: Int,
    val indicatorOffset: State<Float>
) : Function1<DrawScope, Unit> {
    override fun invoke(
        drawScope: DrawScope,
    ) {
        val totalWidth = drawScope.size.width
        val width = totalWidth / segmentCount
        val indicatorWidth: Float = width * 0.5F
        val diff = width - indicatorWidth
        // Centers the indicator inside its segment
        val centeringOffset = diff / 2.0f

        // Example: a width of 400 px with four segments gives 100 px segments, a 50 px bar and a
        // 25 px centring offset. At index 2 the bar starts at 225 px.
        val xOffset = (width * indicatorOffset.value) + centeringOffset
        val default = Color(0xFF122AC2)
        val run = drawScope.run { 4.dp.toPx() }
        drawScope.drawRect(
            color = default,
            topLeft = Offset(xOffset , 0.0F),
            size = Size(indicatorWidth, run)
        )

    }
}
