/*
 * Inverts remeasureRequesterState, which ConstraintMeasurePolicy reads while measuring, and sets
 * constraintSet.v to true. Each call flips the flag, so only its change matters, not its value.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ToggleFlagAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.v = true
    }
}
