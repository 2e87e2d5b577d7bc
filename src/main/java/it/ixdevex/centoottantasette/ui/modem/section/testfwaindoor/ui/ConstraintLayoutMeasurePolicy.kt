/*
 * Measure policy that runs a ConstraintLayout-style container through a Measurer and the
 * inline-DSL constraint set. Each pass passes the constraints, layout direction, children and a
 * fresh Placeable map to the Measurer, and sizes the layout from the result. In the placement
 * block it hands the same children and map back to the Measurer. Reading the two shared states
 * during measure subscribes the pass to them, so a recorded change to either one invalidates this
 * measurement.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasurePolicy(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val contentTracker: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // A new map is made on every pass and shared by both Measurer calls below, so placement
        // works from the same map that was filled during measurement.
        val metrics = mutableMapOf<Measurable, Placeable>()


        remeasureRequesterState.value // Read the value if different in the next pass, we
        // will remeasure.

        val layoutSize = measurer.f(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            metrics
        )

        // This is read only for its snapshot subscription, and its Unit value is discarded.
        contentTracker.value
        // Width and height are read from the measured size.
        return layout(layoutSize.width, layoutSize.height) {
            measurer.e(this, measurables, metrics)
        }
    }
}
