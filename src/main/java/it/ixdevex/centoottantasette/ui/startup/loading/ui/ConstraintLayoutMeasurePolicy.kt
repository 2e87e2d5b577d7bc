/*
 * Measures a constraint layout through the Measurer and returns a layout whose placement step is a
 * ConstraintLayoutMeasureLambda. A fresh placeableMap is made on each measure, and the placement
 * lambda receives the same map passed to measurer.f.
 */
package it.ixdevex.centoottantasette.ui.startup.loading.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.g0_2
import androidx.compose.ui.layout.i0_2
import androidx.compose.ui.layout.j0_2
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    val preMeasureState: MutableState<*>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val postMeasureState: MutableState<*>,
) : MeasurePolicy {
    override fun b(measureScope: j0_2, measurables: List<g0_2>, constraints: Long): i0_2 {
        val placeableMap = LinkedHashMap<Any, Any>()
        // Read so that a change of the state triggers a new measure.
        preMeasureState.value
        val layoutDirection = measureScope.layoutDirection
        val constraintSet = this.constraintSet
        val layoutSize = measurer.f(constraints, layoutDirection, constraintSet, measurables, placeableMap)
        postMeasureState.value
        // layoutSize packs two values into one Long: the high 32 bits give the first size argument
        // and the low 32 bits the second. For example, 0x00000140000000F0 gives 320 and 240.
        return j0_2.q0(
            measureScope,
            (layoutSize shr 32).toInt(),
            (layoutSize and 0xffffffffL).toInt(),
            ConstraintLayoutMeasureLambda(measurer, measurables, placeableMap),
        )
    }
}
