/*
 * Builds the outlined arrow-circle-up vector on first access and caches it in _arrowCircleUp, so
 * later reads return the same ImageVector. Some nodes are appended straight to the builder's node
 * list, and because nodes are read in list order, the relative commands that follow continue from
 * where those nodes end.
 */
package icons

import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.EmptyPath
import androidx.compose.ui.unit.dp

public object ArrowCircleUpIcon {
    @JvmField
    public var _arrowCircleUp: ImageVector? = null

    @JvmStatic
    public val arrowCircleUp: ImageVector get() {
        _arrowCircleUp?.let {
            return it
        }
        val builder = ImageVector.Builder("Outlined.ArrowCircleUp", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
        val emptyPath = EmptyPath
        val fill = SolidColor(Color.Black)
        val path = PathBuilder()
        // Inner circle of radius 8 around (12,12). It runs from (12,20) to (4,12), (12,4) and
        // (20,12), and the appended absolute curve then closes it back at (12,20).
        path.moveTo(12.0f, 20.0f)
        path.curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
        path.reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f)
        path.reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f)
        val reflectiveCurve = PathNode.ReflectiveCurveTo(16.41f, 20.0f, 12.0f, 20.0f)
        val nodes = path.nodes as MutableList<PathNode>
        nodes.add(reflectiveCurve)
        // Outer circle of radius 10, traced in the opposite direction, so the default non-zero
        // fill leaves the inner disc empty and paints the ring.
        path.moveTo(12.0f, 22.0f)
        path.curveToRelative(5.52f, 0.0f, 10.0f, -4.48f, 10.0f, -10.0f)
        path.curveToRelative(0.0f, -5.52f, -4.48f, -10.0f, -10.0f, -10.0f)
        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
        path.curveTo(2.0f, 17.52f, 6.48f, 22.0f, 12.0f, 22.0f)
        path.lineTo(12.0f, 22.0f)
        path.close()
        // Arrow outline: the stem runs from (11,12) down to (13,16) and back up to (13,12), then
        // out to (16,12), up to the tip at (12,8), down to (8,12) and back to (11,12).
        path.moveTo(11.0f, 12.0f)
        path.lineToRelative(0.0f, 4.0f)
        path.horizontalLineToRelative(2.0f)
        path.lineToRelative(0.0f, -4.0f)
        path.horizontalLineToRelative(3.0f)
        path.lineToRelative(-4.0f, -4.0f)
        path.lineToRelative(-4.0f, 4.0f)
        nodes.add(PathNode.HorizontalTo(11.0f))
        path.close()
        builder.addPath(nodes, fill = fill)
        val createIcon = builder.build().also {
            _arrowCircleUp = it
        }
        return createIcon
    }
}
