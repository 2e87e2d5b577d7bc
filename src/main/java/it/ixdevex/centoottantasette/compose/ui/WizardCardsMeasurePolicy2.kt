/*
 * Constraint layout measure policy: performMeasure sizes every measurable against the incoming
 * constraints and constraint set, storing placeables in a per-pass map and returning the final
 * size. The layout call uses that size, and its placement block passes the same measurables and
 * map to performLayout, so measure must finish before placement. Reads of the requester and
 * tracker states subscribe this pass to remeasure requests and to content recomposition.
 */
package it.ixdevex.centoottantasette.compose.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class WizardCardsMeasurePolicy2(
    val remeasureRequesterState: MutableState<*>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val contentTracker: MutableState<*>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Filled by performMeasure and read back by performLayout; the two calls must receive the
        // same measurables and map.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        // Reading the states makes this measure pass observe their changes.
        remeasureRequesterState.value
        val size =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                placeableMap
            )
        contentTracker.value
        // Width and height come straight from the size performMeasure returned for these
        // constraints.
        return layout(size.width, size.height) {
            with(measurer) {
                performLayout(
                    measurables,
                    placeableMap
                )
            }
        }
    }
}
