/*
 * Measure policy built on a Measurer. It reads contentTracker, passes the constraints, layout
 * direction, constraintSet, measurables and a new map to measurer.f, and reads
 * remeasureRequesterState. It then returns two ints unpacked from the result together with an
 * InfoCardConstraintLayout7Measure block that shares that map.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class InfoCardConstraintLayout7(
    @JvmField val contentTracker: androidx.compose.runtime.MutableState<Unit>,
    @JvmField val measurer: androidx.constraintlayout.compose.Measurer,
    @JvmField val constraintSet: ConstraintSetForInlineDsl,
    @JvmField val remeasureRequesterState: androidx.compose.runtime.MutableState<Boolean>
) : androidx.compose.ui.layout.MeasurePolicy {

    override fun b(
        measureScope: androidx.compose.ui.layout.j0_2,
        measurables: List<androidx.compose.ui.layout.g0_2>,
        constraints: Long
    ): androidx.compose.ui.layout.i0_2 {
        // Created once per pass; the same instance reaches both measurer.f and the placement
        // block.
        val placeableMap = LinkedHashMap<androidx.compose.ui.layout.g0_2, androidx.compose.ui.layout.Placeable>()
        // read so that content changes trigger a new measure
        contentTracker.value
        val layoutDirection: LayoutDirection = measureScope.layoutDirection
        val size = measurer.f(constraints, layoutDirection, constraintSet, measurables, placeableMap)
        // read so that remeasure requests trigger a new measure
        remeasureRequesterState.value
        // Example: 0x00000140000000C8 splits into 320 (upper 32 bits) and 200 (lower 32 bits).
        return androidx.compose.ui.layout.j0_2.q0(measureScope, (size shr 32).toInt(),
            (size and 0xffffffffL).toInt(), InfoCardConstraintLayout7Measure(measurer, measurables, placeableMap))
    }
}
