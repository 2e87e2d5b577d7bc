/*
 * Wraps a MutableState<String> as a (String) -> Unit callback that writes each new value; the form
 * uses it for the password field.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.compose.runtime.MutableState

internal class SecondStringStateSetter(private val state: MutableState<String>) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        this.state.value = it
    }
}
