/*
 * Flips the remeasure flag so that measure passes reading it run again, and marks the constraint
 * set dirty so it is rebuilt on that pass.
 */
package it.ixdevex.centoottantasette.ui.startup.welcome

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class WelcomeInlinedConstraintLayout3(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl,
): (()-> Unit){
    override fun invoke(){
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}
