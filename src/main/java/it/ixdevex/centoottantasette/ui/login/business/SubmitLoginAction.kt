/*
 * Login-button handler that passes the context, username, password and remember flag to the
 * onLoginAuth callback. It reads the three states when invoke runs, not when the object is built,
 * so the latest typed text is sent.
 */
package it.ixdevex.centoottantasette.ui.login.business

import android.content.Context
import androidx.compose.runtime.MutableState

internal class SubmitLoginAction(
    private val viewModel: LoginBusinessViewModel.LoginBusinessData,
    private val context: Context,
    private val usernameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val rememberState: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        this.viewModel.onLoginAuth.invoke(this.context, this.usernameState.value, this.passwordState.value, this.rememberState.value)
    }
}
