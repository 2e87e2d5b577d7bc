/*
 * Placement block for one measure pass: it keeps that pass's measurer and measurables, and when
 * placement runs it lets the measurer place them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package it.ixdevex.centoottantasette.compose.ui

import kotlin.jvm.internal.Lambda

class InfoCardConstraintLayout2Measure(
    private val measurer: androidx.constraintlayout.compose.Measurer,
    private val measurables: List<androidx.compose.ui.layout.Measurable>,
    private val placeableMap: Map<androidx.compose.ui.layout.Measurable, androidx.compose.ui.layout.Placeable>
) : Lambda<Unit>(1), (androidx.compose.ui.layout.Placeable.PlacementScope) -> Unit {

    // places the measured children through the measurer
    override fun invoke(placementScope: androidx.compose.ui.layout.Placeable.PlacementScope) {
        // with(measurer) supplies the receiver that performLayout needs.
        with(measurer) { placementScope.performLayout(measurables) }
    }
}
