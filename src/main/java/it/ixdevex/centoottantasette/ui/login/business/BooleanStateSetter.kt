/*
 * Wraps a MutableState<Boolean> as a (Boolean) -> Unit callback that stores each value it
 * receives, so the checkbox writes straight into state.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.compose.runtime.MutableState

internal class BooleanStateSetter(private val state: MutableState<Boolean>) : Function1<Boolean, Unit> {
    override operator fun invoke(b: Boolean) {
        this.state.value = b
    }
}
