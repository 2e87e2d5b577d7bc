/*
 * A fixed measure policy: it never measures its children and reports a layout whose width and
 * height are read straight from the incoming constraints, placed by the shared block b.
 */
package androidx.compose.foundation.text

import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.i0_2
import androidx.compose.ui.layout.j0_2
import placement.PlacementBlock
import unit.ConstraintValues

object o0_2 : MeasurePolicy {

    /**
     * Created once with the singleton and reused by every measure pass.
     */
    @JvmField
    val b = PlacementBlock(3)

    override fun b(
        scope: j0_2,
        measurables: List<g0_2>,
        constraints: Long,
    ): i0_2 {
        // Constraints reading width 300 and height 40 give a 300 by 40 result whatever the
        // measurables list holds, including when it is empty.
        return j0_2.q0(scope, ConstraintValues.width(constraints), ConstraintValues.height(constraints), b)
    }
}
