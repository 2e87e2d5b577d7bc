/*
 * Measure policy for the nested header layout. b lets the Measurer measure the children against
 * the inline constraint set and fill a fresh placeableMap, then reports the size. It hands that
 * same map to LoginBusinessUiAltPlacementBlock for placement.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class LoginBusinessUiAltMeasurePolicy(
    val curMeasureContainer: MutableState<Unit>,
    val measurer: Measurer,
    val createConstraintSet: ConstraintSetForInlineDsl,
    val curConstraintSet: MutableState<Boolean>
) : MeasurePolicy {
    override fun b(
        measureScope: MeasureScope,
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        // Both bare state reads make this measurement observe those states, so a write from the
        // content lambda or the remeasure callback leads to a new measure.
        curMeasureContainer.value
        val measuredSize = measurer.f(constraints, measureScope.layoutDirection, createConstraintSet, measurables, placeableMap)
        curConstraintSet.value
        // Packed size: width in the high 32 bits, height in the low 32 bits.
        return MeasureScope.q0(measureScope, (measuredSize shr 32).toInt(), (measuredSize and 4294967295L).toInt(), LoginBusinessUiAltPlacementBlock(measurer, measurables, placeableMap))
    }
}
