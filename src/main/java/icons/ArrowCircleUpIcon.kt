package icons

import androidx.compose.ui.graphics.e1_2
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.graphics.vector.c_2
import androidx.compose.ui.graphics.vector.d_2
import androidx.compose.ui.graphics.vector.e_2
import androidx.compose.ui.graphics.vector.j_2

public object ArrowCircleUpIcon {
    @JvmField
    public var _arrowCircleUp: c_2? = null

    /**
     * Same caching as ArrowCircleDownIcon: the icon is built once and then reused.
     */
    @JvmStatic
    public fun getArrowCircleUp(): c_2 {
        _arrowCircleUp?.let {
            return it
        }
        val builder = c_2.a_2("Outlined.ArrowCircleUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val emptyPath = j_2.a
        val fill = e1_2(g0_2.b)
        val path = d_2()
        // These coordinates mirror ArrowCircleDownIcon vertically, for example starting at (12,
        // 20) instead of (12, 4).
        path.g(12.0f, 20.0f)
        path.c(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
        path.h(3.59f, -8.0f, 8.0f, -8.0f)
        path.h(8.0f, 3.59f, 8.0f, 8.0f)
        // Added directly to the node list in sequence, so its position among the path calls
        // matters.
        val reflectiveCurve = e_2.h_2(16.41f, 20.0f, 12.0f, 20.0f)
        val nodes = path.a
        nodes.add(reflectiveCurve)
        path.g(12.0f, 22.0f)
        path.c(5.52f, 0.0f, 10.0f, -4.48f, 10.0f, -10.0f)
        path.c(0.0f, -5.52f, -4.48f, -10.0f, -10.0f, -10.0f)
        path.b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
        path.b(2.0f, 17.52f, 6.48f, 22.0f, 12.0f, 22.0f)
        path.e(12.0f, 22.0f)
        path.a()
        path.g(11.0f, 12.0f)
        path.f(0.0f, 4.0f)
        path.d(2.0f)
        path.f(0.0f, -4.0f)
        path.d(3.0f)
        path.f(-4.0f, -4.0f)
        path.f(-4.0f, 4.0f)
        nodes.add(e_2.d_2(11.0f))
        path.a()
        c_2.a_2.a(builder, nodes, fill)
        val createIcon = builder.b().also {
            _arrowCircleUp = it
        }
        return createIcon
    }
}
