package icons

import androidx.compose.ui.graphics.e1_2
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.graphics.vector.c_2
import androidx.compose.ui.graphics.vector.d_2
import androidx.compose.ui.graphics.vector.e_2
import androidx.compose.ui.graphics.vector.j_2

public object ArrowCircleDownIcon {
    @JvmField
    public var _arrowCircleDown: c_2? = null

    /**
     * The first call builds the icon and stores it in _arrowCircleDown. Every later call returns
     * that stored instance.
     */
    @JvmStatic
    public fun getArrowCircleDown(): c_2 {
        _arrowCircleDown?.let {
            return it
        }
        // Coordinates below use a 24-unit space centred on (12, 12).
        val builder = c_2.a_2("Outlined.ArrowCircleDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val emptyPath = j_2.a
        val fill = e1_2(g0_2.b)
        val path = d_2()
        path.g(12.0f, 4.0f)
        path.c(4.41f, 0.0f, 8.0f, 3.59f, 8.0f, 8.0f)
        path.h(-3.59f, 8.0f, -8.0f, 8.0f)
        path.h(-8.0f, -3.59f, -8.0f, -8.0f)
        // Nodes are appended in order, so this direct add lands between the surrounding path
        // calls. Moving it would change the outline.
        val reflectiveCurve = e_2.h_2(7.59f, 4.0f, 12.0f, 4.0f)
        val nodes = path.a
        nodes.add(reflectiveCurve)
        path.g(12.0f, 2.0f)
        path.b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
        path.c(0.0f, 5.52f, 4.48f, 10.0f, 10.0f, 10.0f)
        path.c(5.52f, 0.0f, 10.0f, -4.48f, 10.0f, -10.0f)
        path.b(22.0f, 6.48f, 17.52f, 2.0f, 12.0f, 2.0f)
        path.e(12.0f, 2.0f)
        path.a()
        path.g(13.0f, 12.0f)
        path.f(0.0f, -4.0f)
        path.d(-2.0f)
        path.f(0.0f, 4.0f)
        nodes.add(e_2.d_2(8.0f))
        path.f(4.0f, 4.0f)
        path.f(4.0f, -4.0f)
        nodes.add(e_2.d_2(13.0f))
        path.a()
        c_2.a_2.a(builder, nodes, fill)
        val createIcon = builder.b().also {
            _arrowCircleDown = it
        }
        return createIcon
    }
}
