/*
 * Measure policy for the welcome screen's constraint layout. The Measurer takes the children and
 * incoming constraints, fills placeableMap with the measured children and returns the packed
 * layout size. The layout is then sized to that result, and the Measurer places each child from
 * the same map. layoutStateBefore and layoutStateAfter are read but never used, which ties this
 * measure pass to them so a change to either makes it run again.
 */
package it.ixdevex.centoottantasette.ui.startup.welcome

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

import java.util.LinkedHashMap

class WelcomeInlinedConstraintLayout2(
    val layoutStateBefore: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val layoutStateAfter: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Filled by measurer.f and read back by measurer.e during placement, so both calls must
        // share this map and run in that order.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        layoutStateBefore.value
        val oDirection = layoutDirection
        val pack: Long = measurer.f(constraints, oDirection, constraintSet, measurables, placeableMap)
        // The measured size is packed as width in the high and height in the low 32 bits
        val width = (pack shr 32).toInt()
        val height = (pack and 0xFFFFFFFF).toInt()
        layoutStateAfter.value
        return layout(width, height) {
            measurer.e(this, measurables, placeableMap)
        }
    }
}
