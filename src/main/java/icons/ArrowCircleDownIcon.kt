/*
 * Builds the outlined arrow-circle-down vector on first access and caches it in _arrowCircleDown,
 * so later reads return the same ImageVector. Some nodes are appended straight to the builder's
 * node list instead of through PathBuilder calls. Nodes are read in list order, so the relative
 * commands that follow start from wherever those appended nodes end.
 */
package icons

import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.EmptyPath
import androidx.compose.ui.unit.dp

public object ArrowCircleDownIcon {
    @JvmField
    public var _arrowCircleDown: ImageVector? = null

    @JvmStatic
    public val arrowCircleDown: ImageVector get() {
        _arrowCircleDown?.let {
            return it
        }
        val builder = ImageVector.Builder("Outlined.ArrowCircleDown", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f)
        val emptyPath = EmptyPath
        val fill = SolidColor(Color.Black)
        val path = PathBuilder()
        // Inner circle of radius 8 around (12,12). It runs from (12,4) to (20,12), (12,20) and
        // (4,12), and the appended absolute curve then closes it back at (12,4).
        path.moveTo(12.0f, 4.0f)
        path.curveToRelative(4.41f, 0.0f, 8.0f, 3.59f, 8.0f, 8.0f)
        path.reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f)
        path.reflectiveCurveToRelative(-8.0f, -3.59f, -8.0f, -8.0f)
        val reflectiveCurve = PathNode.ReflectiveCurveTo(7.59f, 4.0f, 12.0f, 4.0f)
        val nodes = path.nodes as MutableList<PathNode>
        nodes.add(reflectiveCurve)
        // Outer circle of radius 10, traced in the opposite direction, so the default non-zero
        // fill paints only the ring between the two circles.
        path.moveTo(12.0f, 2.0f)
        path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
        path.curveToRelative(0.0f, 5.52f, 4.48f, 10.0f, 10.0f, 10.0f)
        path.curveToRelative(5.52f, 0.0f, 10.0f, -4.48f, 10.0f, -10.0f)
        path.curveTo(22.0f, 6.48f, 17.52f, 2.0f, 12.0f, 2.0f)
        path.lineTo(12.0f, 2.0f)
        path.close()
        // Arrow outline: the stem rises from (13,12) to (11,8) and returns to (11,12), then runs
        // out to (8,12), down to the tip at (12,16), up to (16,12) and back to (13,12).
        path.moveTo(13.0f, 12.0f)
        path.lineToRelative(0.0f, -4.0f)
        path.horizontalLineToRelative(-2.0f)
        path.lineToRelative(0.0f, 4.0f)
        nodes.add(PathNode.HorizontalTo(8.0f))
        path.lineToRelative(4.0f, 4.0f)
        path.lineToRelative(4.0f, -4.0f)
        nodes.add(PathNode.HorizontalTo(13.0f))
        path.close()
        builder.addPath(nodes, fill = fill)
        val createIcon = builder.build().also {
            _arrowCircleDown = it
        }
        return createIcon
    }
}
