package it.ixdevex.centoottantasette.ui.startup.loading.ui

import androidx.compose.ui.layout.c1_2
import androidx.compose.ui.layout.g0_2
import androidx.constraintlayout.compose.w_2

/**
 * Placement step returned from the measure pass; it reads the placeables map filled while
 * measuring.
 */
class ConstraintLayoutMeasureLambda(
    private val measurer: w_2,
    private val measurables: List<g0_2>,
    private val placeableMap: Map<Any, Any>,
) : (c1_2.a_2) -> Unit {
    override fun invoke(placementScope: c1_2.a_2) {
        measurer.e(placementScope, measurables, placeableMap)
    }
}
