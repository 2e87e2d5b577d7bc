/*
 * Measure policy of the constraint layout. It lets the measurer solve constraintSet for the
 * children, filling a fresh placeable map. It then returns a layout of the solved size whose
 * placement step reuses that map.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the tracker here subscribes measurement to it, so a write from the content
        // lambda triggers a new measure pass.
        contentTracker.value
        val placeableMap = mutableMapOf<Measurable, Placeable>()
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
        )
        // Read only to subscribe: flipping this flag from the remeasure lambda makes this policy
        // measure again.
        remeasureRequesterState.value
        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = ConstraintLayoutMeasureLambda(measurer, measurables, placeableMap)
        )
    }
}
