/*
 * Flipping the Boolean with xor true always changes it (false to true, true to false); the
 * constraint set's v is then set to true.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class LoginBusinessUiRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        val remeasureRequesterState = remeasureRequesterState
        remeasureRequesterState.value = remeasureRequesterState.value xor true
        constraintSet.v = true
    }
}
