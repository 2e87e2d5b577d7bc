/*
 * Flips the boolean state on each call, so every write differs from the previous value, then sets
 * constraintSet.v to true.
 */
package it.ixdevex.centoottantasette.ui.startup.loading.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ConstraintLayoutRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        val requesterState = this.remeasureRequesterState
        requesterState.value = requesterState.value.not()
        constraintSet.v = true
    }
}
