/*
 * Places the measured children by handing the placement scope, the measurables and the placeable
 * map captured at measure time to measurer.e.
 */
package it.ixdevex.centoottantasette.ui.startup.loading.ui

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.g0_2
import androidx.constraintlayout.compose.Measurer

class ConstraintLayoutMeasureLambda(
    private val measurer: Measurer,
    private val measurables: List<g0_2>,
    private val placeableMap: Map<Any, Any>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.e(placementScope, measurables, placeableMap)
    }
}
