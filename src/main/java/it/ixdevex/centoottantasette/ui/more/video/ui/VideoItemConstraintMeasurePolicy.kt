/*
 * Measures and places a video card's children through a constraint-layout Measurer using the given
 * constraint set; the file-level suppression lets it reach library-internal members. Reading both
 * MutableState values inside measure makes this layout observe them. Flipping
 * remeasureRequesterState, or writing contentTracker during composition, therefore triggers a new
 * measure pass. The size comes from performMeasure, and placement is handed back to the same
 * measurer, which needs that measure first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package it.ixdevex.centoottantasette.ui.more.video.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class VideoItemConstraintMeasurePolicy(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val contentTracker: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The measurer keeps the placeables of a pass itself (constraintlayout-compose 1.1.1);
        // this map stays empty.
        val placeableMap = mutableMapOf<Measurable, Placeable>()
        // This value is read only to subscribe to remeasure requests; it is otherwise unused.
        remeasureRequesterState.value
        val layoutDirection = layoutDirection
        val result = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            257
        )
        // Reading it ties this measurement to each recomposition of the card content.
        contentTracker.value
        return layout(
            result.width,
            result.height
        ) {
            val placementScope = this
            with(measurer) {
                placementScope.performLayout(
                    measurables
                )
            }
        }
    }
}
