/*
 * Click handler that hands its stored Context to the login data's onLoginRegister callback each
 * time it is invoked.
 */
package it.ixdevex.centoottantasette.ui.login.business

import android.content.Context

internal class InvokeContextAction(
    private val viewModel: LoginBusinessViewModel.LoginBusinessData,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        this.viewModel.onLoginRegister.invoke(this.context)
    }
}
