/*
 * Sizes a ConstraintLayout node through measurer.f. It passes measurer.f the incoming constraints,
 * the layout direction, the constraint set, the children and an empty placeable map, and uses the
 * returned width and height as the layout size. The same children and map go to
 * MeasureResultLambda for placement.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintMeasurePolicy(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val contentTracker: MutableState<Unit>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A fresh map for each measure pass, shared with the placement block so that placement
        // works from this pass's entries.
        val placeableMap = mutableMapOf<Measurable, Placeable>()
        // Reading the states subscribes this measurement to their changes.
        remeasureRequesterState.value
        val layoutSize =
            measurer.f(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                placeableMap
            )

        contentTracker.value
        return layout(
            layoutSize.width, layoutSize.height,
            placementBlock = MeasureResultLambda(measurer, measurables, placeableMap)
        )
    }
}
