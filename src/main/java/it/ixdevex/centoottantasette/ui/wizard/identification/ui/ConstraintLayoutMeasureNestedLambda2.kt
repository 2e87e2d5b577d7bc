/*
 * Captures a measurer with its measurables and placeable map, then hands them to that measurer
 * during placement.
 */
package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/** Places the measured children through the measurer. */
class ConstraintLayoutMeasureNestedLambda2(
    private val measurer: Measurer,
    private val measurables: List<Any?>,
    private val placeableMap: Map<Any?, Any?>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        // Each invocation forwards the same captured list and map; only the placement scope
        // differs between calls.
        measurer.e(placementScope, measurables, placeableMap)
    }
}
