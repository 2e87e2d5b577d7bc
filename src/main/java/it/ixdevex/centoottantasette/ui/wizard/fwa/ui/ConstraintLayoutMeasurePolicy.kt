/*
 * Measures ConstraintLayout children in one pass. The Measurer solves the constraint set and
 * records each child's Placeable in a map. The layout block then places the children from that
 * same map. Reading the remeasure and content-tracker states during measurement means any write to
 * either one triggers this measurement again.
 */
package it.ixdevex.centoottantasette.ui.wizard.fwa.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutMeasurePolicy(
    private val remeasureState: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val contentTracker: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Filled by measurer.f and read again during placement, so both steps must share this
        // instance within a pass.
        var placeubleMap = mutableMapOf<Measurable, Placeable>()
        // Reading the states ties this measurement to their changes
        remeasureState.value
        val layoutDirection = layoutDirection
        val size = measurer.f(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeubleMap
        )
        // Read after solving as well, so content recomposition invalidates this measurement.
        contentTracker.value
        return layout(
            size.width,
            size.height
        ) {
            // Places each child from the Placeables recorded above.
            measurer.e(this, measurables, placeubleMap)
        }
    }
}
