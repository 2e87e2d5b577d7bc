/*
 * Click handler that passes its stored Context to the login data's onRetrieveUsernameAndPassword
 * callback each time it runs, and forwards nothing else.
 */
package it.ixdevex.centoottantasette.ui.login.business

import android.content.Context

internal class DispatchContextAction(
    private val viewModel: LoginBusinessViewModel.LoginBusinessData,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        this.viewModel.onRetrieveUsernameAndPassword.invoke(this.context)
    }
}
