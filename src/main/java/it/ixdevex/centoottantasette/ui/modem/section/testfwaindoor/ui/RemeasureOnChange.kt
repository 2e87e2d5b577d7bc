/*
 * Callback that flips the boolean on every call, so its value always changes and any measure pass
 * that read it is invalidated. It then sets the constraint set's v to true.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testfwaindoor.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureOnChange(private val remeasureRequesterState: MutableState<Boolean>,
                        private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit  {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.v = true
    }
}
