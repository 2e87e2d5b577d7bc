package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.compose.ui.layout.c1_2
import androidx.constraintlayout.compose.w_2

/** Places the measured children through the measurer. */
class ConstraintLayoutMeasureNestedLambda2(
    private val measurer: w_2,
    private val measurables: List<Any?>,
    private val placeableMap: Map<Any?, Any?>
) : Function1<c1_2.a_2, Unit> {
    /**
     * Same call as ConstraintLayoutMeasureLambda2, with the three captured values passed through
     * unchanged and in order.
     */
    override fun invoke(placementScope: c1_2.a_2) {
        measurer.e(placementScope, measurables, placeableMap)
    }
}
