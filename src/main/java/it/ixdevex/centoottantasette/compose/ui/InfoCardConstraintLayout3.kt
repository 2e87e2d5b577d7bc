/*
 * Zero-argument callback; invoke only forwards to invoke_2, where the work is done.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package it.ixdevex.centoottantasette.compose.ui

import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import kotlin.jvm.internal.Lambda

class InfoCardConstraintLayout3(
    private val remeasureRequesterState: androidx.compose.runtime.MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        invoke_2()
    }

    // toggles the remeasure request and marks the constraint set dirty
    fun invoke_2() {
        val state = remeasureRequesterState
        // Negating the current value gives a different value on every call (false, true, false),
        // so each call is a real change to the state.
        state.value = !state.value
        constraintSet.knownDirty = true
    }
}
