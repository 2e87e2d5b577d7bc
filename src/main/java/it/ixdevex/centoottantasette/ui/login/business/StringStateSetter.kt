/*
 * Works like SecondStringStateSetter: a (String) -> Unit that writes each value into its
 * MutableState; the form uses it for the username.
 */
package it.ixdevex.centoottantasette.ui.login.business

import androidx.compose.runtime.MutableState

internal class StringStateSetter(private val state: MutableState<String>) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        this.state.value = it
    }
}
