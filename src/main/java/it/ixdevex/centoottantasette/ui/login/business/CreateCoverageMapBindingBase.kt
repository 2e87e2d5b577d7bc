/*
 * A no-op login callback, the default onLoginAuth in LoginBusinessData until the view model
 * installs its real handler.
 */
package it.ixdevex.centoottantasette.ui.login.business

import android.content.Context

internal class CreateCoverageMapBindingBase : (Context, String, String, Boolean) -> Unit {
    override fun invoke(
        context: Context,
        username: String,
        password: String,
        captchaRequired: Boolean
    ) {
        // Default handler: does nothing.
    }
}
