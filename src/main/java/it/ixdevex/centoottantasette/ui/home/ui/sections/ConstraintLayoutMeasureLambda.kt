/*
 * Placement step of the constraint layout. It asks the measurer to position the children using the
 * placeables that were recorded in placeableMap during measurement, so it must run after that
 * measure pass.
 */
package it.ixdevex.centoottantasette.ui.home.ui.sections

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasureLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
    private val placeableMap: MutableMap<Measurable, Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(measurer) {
            placementScope.performLayout(measurables, placeableMap)
        }
    }
}
