package it.ixdevex.centoottantasette.ui.wizard.identification.ui

import androidx.compose.ui.layout.c1_2
import androidx.constraintlayout.compose.w_2

/** Places the measured children through the measurer. */
class ConstraintLayoutMeasureLambda7(
    private val measurer: w_2,
    private val measurables: List<Any?>,
    private val placeableMap: Map<Any?, Any?>
) : Function1<c1_2.a_2, Unit> {
    /**
     * The scope goes first, then measurables and placeableMap exactly as captured.
     */
    override fun invoke(placementScope: c1_2.a_2) {
        measurer.e(placementScope, measurables, placeableMap)
    }
}
